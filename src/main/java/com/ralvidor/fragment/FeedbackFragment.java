/*
 * Collects a feedback message, a category from a spinner and, in most cases, a reply email, checks
 * them, and sends them as a form map through FeedbackTask with this fragment as listener.
 * onCreateView inflates the layout and calls initUI before setView, because setView fills views
 * that initUI looks up. onClick chooses which fields to check from two stored preferences. The
 * server reply comes back through onFeedback, which clears the form on success, and the keyboard
 * is closed whenever the fragment pauses.
 */
package com.ralvidor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.model.FeedbackModel;
import com.ralvidor.task.FeedbackTask;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

public class FeedbackFragment extends Fragment implements View.OnClickListener, FeedbackTask.FeedbackListener {
	private View view;
	private TextView topScreenName;
	private LinearLayout llBack;
	private Spinner spinnerCat;
	private EditText etMessage, etEmail;
	private Button btnFeedback;
	private MyPreference mPrefrence;
	private Animation shake;
	/**
	 * Holds this same fragment, set in onCreateView, and is handed to every FeedbackTask so that
	 * replies reach onFeedback.
	 */
	private FeedbackFragment feedbackListener;
	public final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
					+ "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.layout_feedback_frag, container, false);
		mPrefrence = new MyPreference(getActivity());
		shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		feedbackListener = FeedbackFragment.this;
		// initUI must run first, since setView writes to topScreenName and spinnerCat, which stay
		// null until initUI finds them.
		initUI();
		setView();
		return view;
	}

	private void setView() {

		topScreenName.setText(getResources().getString(R.string.feedback_text));

		// Spinner entries come from a string array resource, and the text of the chosen entry, not
		// its index, is what gets sent as the cat value.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.feedback_cat_array));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCat.setAdapter(adapter);
	}

	private void initUI() {
		llBack = (LinearLayout) view.findViewById(R.id.lay_community_top_linear_back);
		topScreenName = (TextView) view.findViewById(R.id.lay_community_top_tv_screenname);
		spinnerCat = (Spinner) view.findViewById(R.id.feedback_spinner_cat);
		etMessage = (EditText) view.findViewById(R.id.feedback_et_message);
		etEmail = (EditText) view.findViewById(R.id.feedback_et_email);
		btnFeedback = (Button) view.findViewById(R.id.feedback_btn);

		// Both clickable views share this fragment's onClick, which tells them apart by view id.
		btnFeedback.setOnClickListener(this);
		llBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_btn:
			Log.e("spinner selected", spinnerCat.getSelectedItem().toString());
			String email = etEmail.getText().toString(), message = etMessage.getText().toString();
			LinkedHashMap<String, String> feedbackList = null;
			// Email is checked unless the user logged in with Facebook and has no stored access
			// token. In every path the message must be non-empty, and email is tested before
			// message, so a bad email is reported first even when the message is also empty.
			if (mPrefrence.getBooleanPrefrence("facebooklogin")) {

				// Facebook users without an access token are not asked for an email
				if (TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_accesstoken)))) {
					if (TextUtils.isEmpty(message)) {
						etMessage.startAnimation(shake);
						etMessage.requestFocus();
						etMessage.setText("");
						Utills.errorDialog(getActivity(), getResources().getString(R.string.enter_message));
					} else {
						// LinkedHashMap keeps insertion order, so the fields reach the task as
						// email, message, app, cat. The email may be empty here because this path
						// skips its check, and only the message is passed through
						// Utills.encodeString.
						feedbackList = new LinkedHashMap<String, String>();
						feedbackList.put("email", email);
						feedbackList.put("message", Utills.encodeString(message));
						feedbackList.put("app", "1ANDROID");
						feedbackList.put("cat", spinnerCat.getSelectedItem().toString());
						// The outcome arrives later in onFeedback, and the form is not cleared
						// until then.
						new FeedbackTask(feedbackListener, getActivity(), Utills.FEEDBACK_URL, feedbackList);
					}
				} else {
					if (!(TextUtils.isEmpty(email)) && EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
						if (TextUtils.isEmpty(message)) {
							etMessage.startAnimation(shake);
							etMessage.requestFocus();
							etMessage.setText("");
							Utills.errorDialog(getActivity(), getResources().getString(R.string.enter_message));
						} else {
							feedbackList = new LinkedHashMap<String, String>();
							feedbackList.put("email", email);
							feedbackList.put("message", Utills.encodeString(message));
							feedbackList.put("app", "1ANDROID");
							feedbackList.put("cat", spinnerCat.getSelectedItem().toString());
							new FeedbackTask(feedbackListener, getActivity(), Utills.FEEDBACK_URL, feedbackList);
						}
					} else {
						etEmail.startAnimation(shake);
						etEmail.requestFocus();
						// A rejected email is wiped so the user retypes it, while the message text
						// is kept.
						etEmail.setText("");
						Utills.errorDialog(getActivity(), getResources().getString(R.string.error_email_format));
					}
				}

			} else {
				if (!(TextUtils.isEmpty(email)) && EMAIL_ADDRESS_PATTERN.matcher(email).matches()) {
					if (TextUtils.isEmpty(message)) {
						etMessage.startAnimation(shake);
						etMessage.requestFocus();
						etMessage.setText("");
						Utills.errorDialog(getActivity(), getResources().getString(R.string.enter_message));
					} else {
						feedbackList = new LinkedHashMap<String, String>();
						feedbackList.put("email", email);
						feedbackList.put("message", Utills.encodeString(message));
						feedbackList.put("app", "1ANDROID");
						feedbackList.put("cat", spinnerCat.getSelectedItem().toString());
						new FeedbackTask(feedbackListener, getActivity(), Utills.FEEDBACK_URL, feedbackList);
					}
				} else {
					etEmail.startAnimation(shake);
					etEmail.requestFocus();
					etEmail.setText("");
					Utills.errorDialog(getActivity(), getResources().getString(R.string.error_email_format));
				}
			}

			break;
		case R.id.lay_community_top_linear_back:
			getActivity().onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFeedback(FeedbackModel feedbackModel) {
		// A null model is ignored with no dialog. The result is matched without regard to case, so
		// "SUCCESS" also counts. Any other text is shown to the user as it came, and an exception
		// inside, such as one from a null result, is only printed.
		if (feedbackModel != null) {
			try {
				if (feedbackModel.getResult().equalsIgnoreCase("Success")) {
					Utills.errorDialog(getActivity(), getResources().getString(R.string.feedback_send_successfully));
					etEmail.setText("");
					etMessage.setText("");
					// The category goes back to the first entry, so the form looks fresh for the
					// next message.
					spinnerCat.setSelection(0);
				} else {
					Utills.errorDialog(getActivity(), feedbackModel.getResult());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		hideVirturalKeyboard();
	}

	private void hideVirturalKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The email field's window token is the fragment's window, so this closes the keyboard
		// whichever field had focus.
		imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);

	}
}
