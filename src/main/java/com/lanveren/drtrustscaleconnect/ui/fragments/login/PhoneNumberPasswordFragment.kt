/*
 * A login-screen fragment that collects a phone number, a country code and a password, and passes
 * each edit back to the host activity. onAttach keeps the host as the listener if it implements
 * PhonePasswordFragmentInterface. onCreateView binds the views with ButterKnife, fills the
 * country-code spinner, registers an error callback with LoginActivity, and wires up the show/hide
 * toggle and two text watchers. Each edit first clears both error rows and then sends the current
 * phone and password pair to the listener. Error messages appear only when the activity calls back
 * through PhoneErrorComm.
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
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.CountryCodeSpinnerAdapter
import com.lanveren.drtrustscaleconnect.ui.activities.login.LoginActivity

/**
 * Keys under which newInstance stores its two strings in the arguments bundle and onCreate reads
 * them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PhoneNumberPasswordFragment : Fragment() {

    private val TAG = "PhoneNumberPasswordFrag"

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set in onAttach. It stays null when the host does not implement the interface, and then
     * edits are not reported anywhere.
     */
    private var listener: PhonePasswordFragmentInterface? = null

    /**
     * These stay null until ButterKnife.bind runs in onCreateView, so every use of them after that
     * point relies on the binding having succeeded.
     */
    @JvmField
    @BindView(R.id.etPhone)
    var etPhone: AppCompatEditText? = null

    @JvmField
    @BindView(R.id.etPhonePassword)
    var etPhonePassword: AppCompatEditText? = null

    @JvmField
    @BindView(R.id.spCode)
    var spCode: Spinner? = null

    @JvmField
    @BindView(R.id.ivPasswordShow)
    var ivPasswordShow: ImageView? = null

    /**
     * Despite its name, true means the password is masked. The click handler flips the flag before
     * checking it, so the first tap sets it to false and reveals the text.
     */
    var isPasswordShowing: Boolean = true

    /**
     * The spinner offers only the entries in this array.
     */
    private val countryCodeList: Array<String> =
        arrayOf("+91")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are null when the fragment is created without newInstance, and then both
        // params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_phone_number_password, container, false)
        // This must run before initSpinner and the listener setup, because those dereference the
        // bound fields with !!.
        ButterKnife.bind(this, view)

        initSpinner()

        try {
            // If the activity is some other type, this cast throws a ClassCastException, which the
            // empty catch swallows. If the activity is null, passPhoneVal is skipped.
            val loginActivity = activity as LoginActivity?
            loginActivity?.passPhoneVal(object :
                                            LoginActivity.PhoneErrorComm {
                // Uses requireView, so it only works while this fragment's view exists. It shows
                // the phone error row with the given message.
                override fun setPhoneError(data: String) {
                    requireView().findViewById<LinearLayout>(R.id.llErrorPhone).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvPhoneError).text = data
                }

                override fun setPhonePasswordError(data: String) {
                    requireView().findViewById<LinearLayout>(R.id.llErrorPhonePassword).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvPhonePasswordError).text = data
                }

            })
        } catch (e: Exception) {

        }

        ivPasswordShow!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                isPasswordShowing = !isPasswordShowing
                if (isPasswordShowing) {
                    // Mask password
                    etPhonePassword!!.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    // Resets the cursor to the end of the text after the input type changes.
                    etPhonePassword!!.setSelection(etPhonePassword!!.text!!.length)
                    ivPasswordShow!!.setImageResource(R.drawable.ic_eye_close)
                } else {
                    // Reveal password as plain text
                    etPhonePassword!!.inputType = InputType.TYPE_CLASS_TEXT
                    etPhonePassword!!.setSelection(etPhonePassword!!.text!!.length)
                    ivPasswordShow!!.setImageResource(R.drawable.ic_eye_open)
                }
            }
        })

        // Any change to the phone field hides a visible error before the new value is reported.
        etPhone!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setNullError()
                // Sends the new phone text together with whatever is currently in the password
                // field, so the listener always gets the full pair.
                if (listener != null) listener!!.onPhonePasswordEditTextChanged(
                    s.toString(),
                    etPhonePassword!!.text.toString())

            }
        })

        etPhonePassword!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                setNullError()
                if (listener != null) listener!!.onPhonePasswordEditTextChanged(
                    etPhone!!.text.toString(), s.toString()
                )
            }
        })

        return view
    }

    private fun initSpinner() {
        val adapter = CountryCodeSpinnerAdapter(requireContext(), countryCodeList)
        spCode!!.adapter = adapter
        // Both selection handlers are empty, so this fragment never reads the chosen country code.
        spCode!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Hides both error rows and blanks their messages, undoing what setPhoneError and
     * setPhonePasswordError display.
     */
    private fun setNullError() {
        requireView().findViewById<LinearLayout>(R.id.llErrorPhone).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvPhoneError).text = ""
        requireView().findViewById<LinearLayout>(R.id.llErrorPhonePassword).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvPhonePasswordError).text = ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // This cast throws when the host does not implement the interface. The catch then
            // leaves listener null.
            listener = context as PhonePasswordFragmentInterface
        } catch (e: Exception) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    /**
     * Hosts implement this to receive the phone and password strings after every edit of either
     * field.
     */
    interface PhonePasswordFragmentInterface {
        fun onPhonePasswordEditTextChanged(phone: String, phonePassword: String)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment PhoneNumberPasswordFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            PhoneNumberPasswordFragment().apply {
                // For example, newInstance("a", "b") stores "a" under param1 and "b" under param2,
                // which onCreate copies into the fields.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
