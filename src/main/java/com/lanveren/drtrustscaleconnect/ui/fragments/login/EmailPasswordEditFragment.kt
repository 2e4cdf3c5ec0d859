/*
 * Shows email and password fields for the login screen, reports both values to the host on each
 * edit, and toggles whether the password is visible. When its view is built it gives LoginActivity
 * a callback with two methods, which show an error row and set its text under the email field or
 * the password field. Any edit to either field hides those rows through setNullError before
 * reporting. The host listener is captured in onAttach, and visibility state lives in
 * isPasswordShowing, which the eye icon flips.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.ui.activities.login.LoginActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class EmailPasswordEditFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    private var listener:EmailPasswordFragmentInterface?=null

    @BindView(R.id.etEmail)
    lateinit var etEmail: AppCompatEditText


    @BindView(R.id.etEmailPassword)
    lateinit var etEmailPassword: AppCompatEditText


    @BindView(R.id.ivPasswordShow)
    lateinit var ivPasswordShow: ImageView

    /**
     * True means the password is masked: the first tap sets it false, switches the field to plain
     * text and shows ic_eye_open.
     */
    var isPasswordShowing=true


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

        val view = inflater.inflate(R.layout.fragment_email_password_edit, container, false)
        // This must run before the watchers and the click listener below, which use the bound
        // fields.
        ButterKnife.bind(this, view)

        // When the host is not LoginActivity, the cast throws and the empty catch skips
        // registration, so the host cannot show errors through this callback.
        try {
            (activity as LoginActivity).passEmailVal(object: LoginActivity.EmailErrorComm{
                override fun setEmailError(data: String?) {
                    // requireView throws if the activity calls this while the fragment has no
                    // view, for example after the view is destroyed.
                    requireView().findViewById<LinearLayout>(R.id.llErrorEmail).visibility= View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvEmailError).text=data
                }

                override fun setEmailPasswordError(data: String?) {
                    requireView().findViewById<LinearLayout>(R.id.llErrorEmailPassword).visibility= View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvEmailPasswordError).text=data
                }
            })
        }catch (e:Exception)
        {

        }

        // Every change to either field reports both values together, the password as typed.
        etEmail.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Errors are hidden first, so a message from the last login attempt disappears as
                // soon as the user types.
                setNullError()
                if (listener!=null)
                {
                    listener?.onEmailPasswordEditTextChanged(s.toString(),etEmailPassword.text.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        etEmailPassword.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {

                setNullError()
                if (listener!=null)
                {
                    listener?.onEmailPasswordEditTextChanged(etEmail.text.toString(),s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        ivPasswordShow.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {

                isPasswordShowing=!isPasswordShowing

                if (isPasswordShowing){
                    // The text class combined with the password variation masks the typed
                    // characters.
                    etEmailPassword.inputType=
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    // Changing inputType can reset the cursor, so it is moved back to the end of
                    // the current text.
                    etEmailPassword.setSelection(etEmailPassword.text!!.length)
                    ivPasswordShow.setImageResource(R.drawable.ic_eye_close)
                }else
                {
                    // The text class without the password variation shows the characters.
                    etEmailPassword.inputType=InputType.TYPE_CLASS_TEXT
                    etEmailPassword.setSelection(etEmailPassword.text!!.length)
                    ivPasswordShow.setImageResource(R.drawable.ic_eye_open)

                }
            }

        })



        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the host does not implement the interface, listener stays null and edits only
            // hide the error rows.
            listener = context as EmailPasswordFragmentInterface
        }catch (e:Exception)
        {

        }
    }



    interface EmailPasswordFragmentInterface{

        fun onEmailPasswordEditTextChanged(email:String,emailPassword:String)
    }

    /**
     * Both watchers call this, so it runs on every keystroke and hides both error rows even when
     * only one field changed.
     */
    private fun setNullError() {
        requireView().findViewById<LinearLayout>(R.id.llErrorEmail).visibility= View.GONE
        requireView().findViewById<TextView>(R.id.tvEmailPasswordError).text=""
        requireView().findViewById<LinearLayout>(R.id.llErrorEmailPassword).visibility= View.GONE
        requireView().findViewById<TextView>(R.id.tvEmailPasswordError).text=""
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EmailPasswordEditFragment().apply {
                // onCreate reads these keys back; without arguments both params stay null.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
