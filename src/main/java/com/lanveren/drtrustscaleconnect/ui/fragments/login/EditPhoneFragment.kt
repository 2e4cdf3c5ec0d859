/*
 * Shows a country-code spinner and a phone field on an OTP screen and links the field with the
 * hosting activity. While building its view it passes a phone error callback to whichever of the
 * two OTP activities hosts it. It then watches the field: each edit clears the shown error and
 * reports the text to the host through PhoneFragmentInterface, which is captured in onAttach. The
 * spinner is filled last from a fixed code list, and the phone text is reported without the
 * selected code.
 */
package com.lanveren.drtrustscaleconnect.ui.fragments.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanveren.drtrustscaleconnect.R
import com.lanveren.drtrustscaleconnect.adapters.CountryCodeSpinnerAdapter
import com.lanveren.drtrustscaleconnect.ui.activities.login.ResetPasswordOtpActivity
import com.lanveren.drtrustscaleconnect.ui.activities.login.VerifyOtpActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class EditPhoneFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * This is the only entry handed to the spinner adapter.
     */
    private val countryCodeList = arrayOf("+91")
    private var listener:PhoneFragmentInterface?=null

    @BindView(R.id.spCode)
    lateinit var spCode:Spinner

    @BindView(R.id.text_input_phone)
    lateinit var text_input_phone: TextInputLayout

    @BindView(R.id.etPhone)
    lateinit var etPhone:TextInputEditText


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

        val view = inflater.inflate(R.layout.fragment_edit_phone, container, false)
        // Binding must come before the callbacks and the watcher below, which read the lateinit
        // view fields.
        ButterKnife.bind(this, view)

        // Casting to ResetPasswordOtpActivity throws when the host is VerifyOtpActivity, and the
        // reverse happens below; each empty catch drops that, so only the matching host gets the
        // callback.
        try {
            (activity as ResetPasswordOtpActivity).passPhoneVal(object: ResetPasswordOtpActivity.PhoneErrorComm{
                override fun setPhoneError(data: String?) {
                    text_input_phone.error = data
                }
            })
        }catch (e:Exception)
        {

        }

        try {
            (activity as VerifyOtpActivity).passPhoneVal(object: VerifyOtpActivity.PhoneErrorComm{
                override fun setPhoneError(data: String?) {
                    text_input_phone.error = data
                }
            })
        }catch (e:Exception){

        }



        etPhone.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // An error set by the activity stays visible until the user next edits the number.
                setNullError()
                if (listener!=null)
                {
                    listener?.onPhoneEditTextChanged(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        initSpinner()

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement the interface leaves listener null, and edits then
            // only clear the error.
            listener = context as PhoneFragmentInterface
        }catch (e:Exception)
        {

        }
    }


    private fun initSpinner() {

        // requireContext has a context here because onCreateView runs after onAttach.
        val countryCodeAdapter =
            CountryCodeSpinnerAdapter(requireContext(), countryCodeList)
        spCode.adapter = countryCodeAdapter
        // Both callbacks are empty, so changing the code has no effect in this class.
        spCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * The host implements this to receive the raw phone text on each edit, without the country
     * code.
     */
    interface PhoneFragmentInterface{
        fun onPhoneEditTextChanged(phone:String?)
    }

    private fun setNullError()
    {
        text_input_phone.error=null
    }



    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            EditPhoneFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
