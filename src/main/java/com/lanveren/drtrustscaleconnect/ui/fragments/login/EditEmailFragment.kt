/*
 * Shows one email field on an OTP screen and links it with the hosting activity in both
 * directions. While building its view it gives an error callback to whichever of the two OTP
 * activities hosts it, so the activity can put a message under the field. Each edit clears that
 * message and sends the new text to the host through EmailFragmentInterface, which is captured in
 * onAttach. onAttach runs before onCreateView, so the listener is already set when typing starts.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.ui.activities.login.ResetPasswordOtpActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyOtpActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class EditEmailFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    private var listener:EmailFragmentInterface?=null

    @BindView(R.id.text_input_email)
    lateinit var text_input_email:TextInputLayout

    @BindView(R.id.etEmail)
    lateinit var etEmail: TextInputEditText


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_edit_email, container, false)
        // Fills the lateinit view fields from the inflated layout; it must run before the
        // callbacks below, which use text_input_email.
        ButterKnife.bind(this, view)

        // The cast throws ClassCastException when the host is not ResetPasswordOtpActivity, and
        // the empty catch swallows it, so only the block matching the real host registers a
        // callback.
        try {
            (activity as ResetPasswordOtpActivity).passEmailVal(object: ResetPasswordOtpActivity.EmailErrorComm{
                override fun setEmailError(data: String?) {
                    text_input_email.error = data
                }
            })
        }catch (e:Exception)
        {

        }

        try {
            (activity as VerifyOtpActivity).passEmailVal(object: VerifyOtpActivity.EmailErrorComm{
                override fun setEmailError(data: String?) {
                    text_input_email.error = data
                }
            })
        }catch (e:Exception){

        }


        etEmail.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing first means an error set by the activity stays only until the next
                // edit, and then the text is reported.
                setNullError()
                if (listener!=null)
                {
                    listener?.onEmailEditTextChanged(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })



        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the host does not implement the interface, the cast fails and listener stays
            // null, so edits only clear the error.
            listener = context as EmailFragmentInterface
        }catch (e:Exception)
        {

        }
    }




    interface EmailFragmentInterface{
        fun onEmailEditTextChanged(email:String?)
    }

    private fun setNullError()
    {
        text_input_email.error=null
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EditEmailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
