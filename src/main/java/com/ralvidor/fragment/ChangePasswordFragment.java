/*
 * Shows a change-password form, checks its three fields on the device, and sends a valid request
 * through ChangePasswordTask. The reply comes back later as a ChangePasswordModel posted on the
 * Otto bus. onCreateView inflates the layout, and onActivityCreated then looks up the views, wires
 * the clicks and sets up the ad area. The fragment is registered on the bus only between onResume
 * and onPause, so a reply posted while it is paused does not reach answerAvailable.
 */
package com.ralvidor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvidor.R;
import com.ralvidor.events.BusProvider;
import com.ralvidor.model.ChangePasswordModel;
import com.ralvidor.task.ChangePasswordTask;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.Utills;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

	private View view;
	private Animation shake;
	private MyPreference mPrefrence;
	private TextView topScreenameText;
	private ScrollView svMain;
	private LinearLayout topLinearBack,adLayout;
	private Button btnChangePassword;
	private EditText etOldPswd, etNewPswd, etRetypePswd;
	/**
	 * Hold the text read on the most recent submit and are overwritten on each button press.
	 */
	private String pswdOld, pswdNew, pswdRetype;
	private AdView adView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.layout_change_password_fragment,
				container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mPrefrence = new MyPreference(getActivity());
		shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		initUI();
		setView(); 

		// A banner is loaded only when there is a connection and the remove-ads preference is
		// false. In every other case the ad area is hidden and the scroll view's margins are set
		// to zero, so it fills the space the ads would take.
		if (Utills.hasConnection(getActivity())) {
			if (mPrefrence.getBooleanPrefrence(getResources().getString(
					R.string.pref_remove_Ads))) {
				((ViewGroup.MarginLayoutParams) svMain.getLayoutParams()).setMargins(0, 0, 0, 0);
				adLayout.setVisibility(View.GONE);
			} else {
				adView = new AdView(getActivity());
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
				adLayout.addView(adView);
				AdRequest adReq = new AdRequest.Builder().build();
				adView.loadAd(adReq);
			}
		} else {
			((ViewGroup.MarginLayoutParams) svMain.getLayoutParams()).setMargins(0, 0, 0, 0);
			adLayout.setVisibility(View.GONE);
		}
	}

	private void setView() {
		topScreenameText.setText(getResources().getString(R.string.change_password_text));
	}

	/**
	 * Reads from the inflated view, so it must run after onCreateView; onActivityCreated calls it
	 * before setView, which needs topScreenameText.
	 */
	private void initUI() {
		topLinearBack = (LinearLayout) view.findViewById(R.id.lay_community_top_linear_back);
		topScreenameText = (TextView) view.findViewById(R.id.lay_community_top_tv_screenname);
		btnChangePassword = (Button) view.findViewById(R.id.chnage_password_button);
		etOldPswd = (EditText) view.findViewById(R.id.frg_change_pswd_etold_Password);
		etNewPswd = (EditText) view.findViewById(R.id.frg_change_pswd_et_new_Password);
		etRetypePswd = (EditText) view.findViewById(R.id.frg_change_pswd_et_re_enter_Password);
		svMain = (ScrollView) view.findViewById(R.id.frag_change_pswd_sv_main);
		adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
		
		topLinearBack.setOnClickListener(this);
		btnChangePassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_community_top_linear_back:
			hideVirturalKeyboard();
			getActivity().onBackPressed();
			break;

		case R.id.chnage_password_button:
			changePassword();
			break;
		}
	}
	
	
	/**
	 * Checks run in a fixed order: all fields non-empty, then old, new and retype each at least 6
	 * characters, then new equals retype, then a connection. Example: old "abcdef" and new "abc"
	 * passes the first length check, then clears and focuses the new field and shows the length
	 * error.
	 */
	private void changePassword() {

		pswdOld = etOldPswd.getText().toString();
		pswdNew = etNewPswd.getText().toString();
		pswdRetype = etRetypePswd.getText().toString();

		if (!TextUtils.isEmpty(pswdOld) && !TextUtils.isEmpty(pswdNew)
				&& !TextUtils.isEmpty(pswdRetype)) {

			// Written as not-less-than-6, so a password of exactly 6 characters passes.
			if (!(pswdOld.length() < 6)) {
				if (!(pswdNew.length() < 6)) {
					if (!(pswdRetype.length() < 6)) {
						if (pswdNew.equals(pswdRetype)) {

							if (Utills.hasConnection(getActivity())) {

								// Sends the retyped value as well as the new one, along with the
								// stored access token.
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("old_password", pswdOld);
								map.put("password", pswdNew);
								map.put("password_confirm", pswdRetype);
								map.put("token", mPrefrence.getStringPrefrence(getResources()
										.getString(R.string.pref_accesstoken)));
								new ChangePasswordTask(
										getActivity(),
										Utills.CHANGE_PASSWORD_URL, map);

							} else {
								Utills.errorDialog(
										getActivity(),
										getResources()
												.getString(
														R.string.internetconnection_error));
							}

						} else {
							Utills.errorDialog(
									getActivity(),
									getResources().getString(
											R.string.password_same_text));
						}
					} else {
						// A field that is too short is focused and cleared, and a dialog explains
						// the length rule.
						etRetypePswd.requestFocus();
						etRetypePswd.setAnimation(shake);
						etRetypePswd.setText("");
						Utills.errorDialog(
								getActivity(),
								getResources().getString(
										R.string.error_password_length));
					}
				} else {
					etNewPswd.requestFocus();
					etNewPswd.setAnimation(shake);
					etNewPswd.setText("");
					Utills.errorDialog(
							getActivity(),
							getResources().getString(
									R.string.error_password_length));
				}
			} else {
				etOldPswd.requestFocus();
				etOldPswd.setAnimation(shake);
				etOldPswd.setText("");
				Utills.errorDialog(getActivity(),getResources().getString(R.string.error_password_length));
			}
		} else {
			// Only the first empty field, in the order old, new, retype, is shaken and focused,
			// and no dialog is shown.
			if (TextUtils.isEmpty(pswdOld)) {
				etOldPswd.startAnimation(shake);
				etOldPswd.requestFocus();
			} else if (TextUtils.isEmpty(pswdNew)) {
				etNewPswd.startAnimation(shake);
				etNewPswd.requestFocus();
			} else if (TextUtils.isEmpty(pswdRetype)) {
				etRetypePswd.startAnimation(shake);
				etRetypePswd.requestFocus();
			}
		}

	}

	@Subscribe
	public void answerAvailable(ChangePasswordModel changepasswordmodel) {
		if(changepasswordmodel!=null){
			Utills.errorDialog(getActivity(), changepasswordmodel.getErrorMessage());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the unregister in onPause, so the fragment is never registered twice.
		BusProvider.getInstance().register(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Hides the keyboard before the fragment leaves the screen, so it does not stay open over
		// the next screen.
		hideVirturalKeyboard();
		BusProvider.getInstance().unregister(this);
	}
	
	private void hideVirturalKeyboard(){
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		// The new-password field only supplies the window token, and any view attached to this
		// window would do the same.
		imm.hideSoftInputFromWindow(etNewPswd.getWindowToken(), 0);
	}
}
