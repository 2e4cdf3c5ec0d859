// Stand-in for the com.mukesh OtpView library (JitPack), written for this project from its callers only.
// It is a plain one-line digit field: no per-item boxes are drawn, ordinary EditText drawing is used.
package com.mukesh;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An OTP entry box: digits only, at most {@code itemCount} of them (layout attribute
 * {@code app:OtpItemCount}, 6 by default). The completion listener is called with the text each
 * time an edit leaves the field holding exactly {@code itemCount} digits.
 */
public class OtpView extends AppCompatEditText {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final int DEFAULT_ITEM_COUNT = 6;

    private int itemCount = DEFAULT_ITEM_COUNT;
    private OnOtpCompletionListener completionListener;

    public OtpView(Context context) {
        super(context);
        init(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        itemCount = readItemCount(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[] {new DigitsOnlyFilter(), new InputFilter.LengthFilter(itemCount)});
        setMaxLines(1);
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        // The text may already hold more than the limit if a layout set android:text.
        Editable current = getText();
        if (current != null && current.length() > itemCount) {
            setText(current.subSequence(0, itemCount));
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (completionListener != null && s != null && s.length() == itemCount) {
                    completionListener.onOtpCompleted(s.toString());
                }
            }
        });
    }

    /**
     * Reads OtpItemCount through the app's attr id when it can be found by name (the library cannot
     * see the app's R class), else by attribute name in the res-auto namespace, else 6.
     */
    private static int readItemCount(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return DEFAULT_ITEM_COUNT;
        }
        int value = -1;
        int attrId = context.getResources().getIdentifier("OtpItemCount", "attr", context.getPackageName());
        if (attrId != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attrId});
            try {
                value = a.getInt(0, -1);
            } finally {
                a.recycle();
            }
        }
        if (value <= 0) {
            value = attrs.getAttributeIntValue(RES_AUTO, "OtpItemCount", DEFAULT_ITEM_COUNT);
        }
        return value > 0 ? value : DEFAULT_ITEM_COUNT;
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.completionListener = listener;
    }

    public int getItemCount() {
        return itemCount;
    }

    /** Drops every character that is not an ASCII digit, so pasted text keeps only its digits. */
    private static final class DigitsOnlyFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            boolean allDigits = true;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c < '0' || c > '9') {
                    allDigits = false;
                    break;
                }
            }
            if (allDigits) {
                return null;
            }
            StringBuilder kept = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c >= '0' && c <= '9') {
                    kept.append(c);
                }
            }
            return kept.toString();
        }
    }
}
