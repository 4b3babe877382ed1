/*
 * Shows the settings screen of the tabbed app. It fills a list whose entries depend on the stored
 * login state, opens sub-screens through the parent container fragment and runs several flows:
 * logout (Facebook or account), a chained week-data refresh, and an in-app purchase that removes
 * the ad banner. The refresh is a chain of callbacks: a version check leads to onWeekUpdateInfo,
 * then a week-zero request to onZeroWeekInfo, then the full week list to onWeekInfo, which
 * rewrites the database. The purchase goes through IabHelper, whose result the hosting
 * TabMainActivity must pass back through myOnActivityResult. MyPreference holds the login token,
 * the login type and the ad-removal flag that all these paths read.
 */
package com.ralvidor.gui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralvidor.R;
import com.ralvidor.activity.TabMainActivity;
import com.ralvidor.activity.WelcomeScreenActivity;
import com.ralvidor.adapter.SettingListviewAdapter;
import com.ralvidor.daomodel.WeekInfo;
import com.ralvidor.facebook.android.Facebook;
import com.ralvidor.fragment.ChangePasswordFragment;
import com.ralvidor.fragment.EditProfileFragment;
import com.ralvidor.fragment.FeedbackFragment;
import com.ralvidor.fragment.PrePregnancyWeightFragment;
import com.ralvidor.fragment.RecommendationFragment;
import com.ralvidor.fragment.SettingNameAndDueFragment;
import com.ralvidor.fragment.TermsFragment;
import com.ralvidor.fragment.UrlWebFragment;
import com.ralvidor.fragment.WeeklyInformationFragment;
import com.ralvidor.model.HomeWeekInfoModel;
import com.ralvidor.model.LogoutModel;
import com.ralvidor.model.WeekUpdateModel;
import com.ralvidor.model.WeekZeroModel;
import com.ralvidor.task.LogoutTask;
import com.ralvidor.task.WeekInfoTask;
import com.ralvidor.task.WeekUpdateTask;
import com.ralvidor.task.ZeroWeektask;
import com.ralvidor.utility.DaoHelper;
import com.ralvidor.utility.MyPreference;
import com.ralvidor.utility.SessionStore;
import com.ralvidor.utility.Utills;
import com.utilsInAPP.IabHelper;
import com.utilsInAPP.IabResult;
import com.utilsInAPP.Inventory;
import com.utilsInAPP.Purchase;

import java.util.List;

/**
 * Implements each task's listener so that the async tasks it starts can report back here. It also
 * implements TabMainActivity.MyActivityResult, so the hosting activity can forward purchase
 * results to this fragment once it is registered in removeAdvt.
 */
public class SettingFragment extends Fragment implements WeekUpdateTask.WeekUpdateListener, ZeroWeektask.ZeroWeekListener, WeekInfoTask.WeekInfoListner, LogoutTask.LogoutListener, TabMainActivity.MyActivityResult {
    /**
     * Root view inflated in onCreateView; initUI looks up every widget from it, so it must be set
     * before onActivityCreated runs.
     */
    private View view;

    private TextView topTitle;
    private ListView listview;
    private LinearLayout adLayout;
    private AdView adView;

    /**
     * Request code passed to launchPurchaseFlow; IabHelper.handleActivityResult uses it to match
     * the returning result to this purchase.
     */
    static final int RC_REQUEST = 10001;
    static final String TAG = "TestInApp";

    // The helper object
    IabHelper mHelper;

    // Enter the correct ID
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    // SKU of the remove-ads product
    private String product_id = "odiseea_sarcinii_remove_ads";
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Runs after the inventory query that onIabSetupFinished starts. It returns early if
            // mHelper was set to null, which the shown code does only after a failed purchase or
            // consumption.
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) {
                return;
            }
            // Is it a failure?
            if (result.isFailure()) {
                Log.e(TAG, "**** InApp Demo Error: " + result);
                return;
            }
            // The inventory is only logged, never read, so owning the product does not by itself
            // hide ads. Ad hiding depends only on the pref_remove_Ads preference written in the
            // purchase callback.
            Log.d(TAG, "Query inventory was successful.");
            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            // Runs after consumeAsync, which the purchase callback starts only for product_id.
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // If we were disposed of in the meantime, quit.
            if (mHelper == null) {
                return;
            }

            // On success nothing more is done, because the ad flag and preference were already set
            // before consumption started.
            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming: " + result);
                // Setting the helper to null makes later removeAdvt calls return at once, so no
                // purchase can be retried until the fragment is recreated.
                mHelper = null;
            }

            Log.d(TAG, "End consumption flow.");
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Called by IabHelper once the purchase activity's result has come back through
            // myOnActivityResult. The checks run in order: helper gone, purchase failed, payload
            // rejected; only a purchase that passes all three is provisioned.
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) {
                return;
            }

            // A failed purchase also drops the helper, the same as a failed consumption.
            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                mHelper = null;
                return;
            }
            // verifyDeveloperPayload always returns true, so this branch is never taken.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                mHelper = null;
                return;
            }

            Log.d(TAG, "Purchase successful.");

            // The static flag affects the current run. The preference is what onActivityCreated
            // checks, so the banner is skipped the next time this screen is built. A banner
            // already on screen is not removed here.
            Utills.REMOVE_ADVT = true;
            mPrefrence.setBooleanPrefrence(getResources().getString(R.string.pref_remove_Ads), true);

            // Only the ad-removal SKU is consumed; a purchase with any other SKU is provisioned
            // but never consumed.
            if(purchase.getSku().equals(product_id)){
                Log.d(TAG, "Purchase is complete. Starting product consumption.");
                try {
                    // If another async helper operation is still flagged, consumption throws, is
                    // only logged, and no consumption callback follows.
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Facebook session object; SessionStore.restore fills it in onActivityCreated.
     */
    public Facebook mFacebook = new Facebook("YOUR_FACEBOOK_APP_ID");
    /******
     * Logout confirmation dialog.
     ******/
    private Dialog dialog;

    /**
     * All three fields hold this fragment; onCreateView sets them and the tasks built in the click
     * handler and callbacks receive them as their listeners.
     */
    private ZeroWeektask.ZeroWeekListener zeroweekListener;
    private WeekInfoTask.WeekInfoListner weekinfoListener;
    private WeekUpdateTask.WeekUpdateListener weekupdateListener;
    /**
     * Holding the task references keeps the latest instance of each chain step; they are not read
     * again in this class.
     */
    private ZeroWeektask zeroWeektask;
    private WeekInfoTask weekInfoTask;
    private Button topBtnPanic;
    /*******
     * Taking object of DaoHelper class for do insertion,deletion,updation and get product
     *******/
    private DaoHelper db,db1;
    /**
     * Filled by onWeekInfo with the stored rows from db1 before it deletes them.
     */
    private List<WeekInfo> mWeekInfo;

    /**
     * Created in onCreateView and used everywhere afterwards. The login type ("facebooklogin"),
     * the access token and the ad-removal flag all come from it.
     */
    private MyPreference mPrefrence;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container attaches it.
        view = inflater.inflate(R.layout.layout_setting_frag, container, false);
        mPrefrence = new MyPreference(getActivity());
        // db is a fresh DaoHelper, but the week data is read and written only through db1, the
        // activity's shared instance.
        db = new DaoHelper(getActivity());
        // The cast requires the host activity to be a TabMainActivity; any other host throws
        // ClassCastException here.
        db1=((TabMainActivity)getActivity()).db;
        // Storing this now lets the anonymous click listener pass the fragment as a listener
        // without writing SettingFragment.this.
        weekupdateListener = this;
        zeroweekListener = this;
        weekinfoListener = this;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the saved Facebook session into mFacebook before the list is built.
        SessionStore.restore(mFacebook, getActivity());
        // initUI must come first, because setView and listener use listview and topBtnPanic, which
        // it looks up.
        initUI();
        setView();
        listener();

        topTitle.setText(R.string.setting_text);
        // A banner is added only when the device is online and the ad-removal preference is unset.
        // In both other cases the ad strip is hidden.
        if (Utills.hasConnection(getActivity())) {
            if(!mPrefrence.getBooleanPrefrence(getResources().getString(R.string.pref_remove_Ads))) {
                adView = new AdView(getActivity());
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(getResources().getString(R.string.adUnit_id));
                adLayout.addView(adView);
                AdRequest adRequest1 = new AdRequest.Builder().build();
                adView.loadAd(adRequest1);
            }else{
                // Clearing the list's margins together with hiding adLayout lets the list take the
                // room the ad strip used. Changing the params before the first layout pass is
                // enough for it to apply.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) listview.getLayoutParams();
                mlp.setMargins(0, 0, 0, 0);
                adLayout.setVisibility(View.GONE);
            }

        } else {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) listview.getLayoutParams();
            mlp.setMargins(0, 0, 0, 0);
            adLayout.setVisibility(View.GONE);
        }
        // A new helper is created every time the activity is created, replacing one nulled after a
        // failed purchase.
        mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d(TAG, "Starting setup.");
        // Setup is asynchronous; this callback may run after the fragment has been detached, which
        // is why getContext is checked before the toast.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // The failure toast and early return happen only when the result and its message
                // are both non-null. A failing result with a null message falls through to the
                // null-helper check and the inventory query.
                if (null != result) {
                    if (null != result.getMessage()) {
                        if (!result.isSuccess()) {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Problem setting up in-app billing: " + result.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            return;
                        }
                    }
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) {
                    // mHelper becomes null here only if a purchase or consumption failed before
                    // setup finished.
                    return;
                }

                // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    // Both the helper's busy exception and any other exception are only logged;
                    // the purchase entry still works without an inventory.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /******
     * Fills the settings list according to the login type (facebook, no login, or account login).
     ******/
    private void setView() {
        // The login type is checked first, then whether an access token is stored. The click
        // handler repeats these checks in the same order, so each array's item order must match
        // the positions handled there. For example, the Facebook list must have Terms at index 7.
        if (mPrefrence.getBooleanPrefrence("facebooklogin")) {
            SettingListviewAdapter adapter = new SettingListviewAdapter(getActivity(), getResources().getStringArray(R.array.setting_array_fb));
            listview.setAdapter(adapter);
        } else {
            if (TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_accesstoken)))) {
                SettingListviewAdapter adapter = new SettingListviewAdapter(getActivity(), getResources().getStringArray(R.array.setting_array_without_logout));
                listview.setAdapter(adapter);
            }else{
                SettingListviewAdapter adapter = new SettingListviewAdapter(getActivity(), getResources().getStringArray(R.array.setting_array));
                listview.setAdapter(adapter);
            }
        }
    }

    /********
     * Click handling for the panic button and the entries of the settings list. The entries
     * differ by login type; logout asks for confirmation first.
     *********/
    private void listener() {
        // The panic page needs a login. With no stored access token, an error dialog is shown
        // instead of opening the page.
        topBtnPanic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_accesstoken)))) {
                    Utills.errorDialog(getActivity(), getResources().getString(R.string.need_To_login_text));
                } else {
                    UrlWebFragment urlWebFragment = new UrlWebFragment();
                    Bundle bundle = new Bundle();
                    // UrlWebFragment reads these two keys: the page address and the label of the
                    // screen it came from.
                    bundle.putString("URL", Utills.PANIC_URL);
                    bundle.putString("From Where", getResources().getString(R.string.panic_text));
                    urlWebFragment.setArguments(bundle);
                    ((BaseContainerFragment) getParentFragment()).replaceFragment(urlWebFragment, true);
                }
            }
        });
        /*******
         * Opens the screen or action for the chosen settings entry.
         *******/
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // These fields belong to the anonymous listener and hide the fragment's mWeekInfo. The
            // offline branches fill this copy, not the one onWeekInfo uses.
            private List<WeekInfo> mWeekInfo;
            private WeekUpdateTask weekUpdateTask;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Chooses among the three layouts from setView. The index of each action is fixed
                // per layout: Facebook (0–4, 6–9), no login (0–8), account (0–6, 8–11). Positions
                // without a branch, such as 5 in the Facebook list, do nothing when clicked.
                if (mPrefrence.getBooleanPrefrence("facebooklogin")) {
                    if (position == 0) {
                        ((BaseContainerFragment) getParentFragment()).replaceFragment(new SettingNameAndDueFragment(), true);
                    } else if (position == 1) {
                        ((BaseContainerFragment) getParentFragment()).replaceFragment(new WeeklyInformationFragment(), true);
                    } else if (position == 2) {
                        ((BaseContainerFragment) getParentFragment()).replaceFragment(new PrePregnancyWeightFragment(), true);
                    } else if (position == 3) {
                        if (Utills.hasConnection(getActivity())) {
                            // Starts the week refresh chain with a version check; the result
                            // arrives in onWeekUpdateInfo.
                            weekUpdateTask = new WeekUpdateTask(weekupdateListener, getActivity(), Utills.WEEK_VERSION_UPDATE);
                        } else {
                            Utills.errorDialog(getActivity(), getActivity().getResources().getString(R.string.internetconnection_error));
                            // Offline, the stored weeks are only read into the listener's own
                            // field after the error dialog; nothing else uses them in this class.
                            mWeekInfo = db1.getProduct();
                        }
                    } else if (position == 4) {
                        ((BaseContainerFragment) getParentFragment()).replaceFragment(new RecommendationFragment(), true);
                    }else if (position == 6) {
                        // Position 6 in the Facebook list starts the ad-removal purchase, while in
                        // the no-login list it is position 5 and in the account list position 8.
                        removeAdvt(); //buy ad removal
                    } else if (position == 7) {
                        ((BaseContainerFragment) getParentFragment()).replaceFragment(new TermsFragment(), true);
                    } else if (position == 8) {
                        ((BaseContainerFragment) getParentFragment()).replaceFragment(new FeedbackFragment(), true);
                    } else if (position == 9) {
                        // This check always passes in this branch, because the outer branch
                        // already required "facebooklogin".
                        if (mPrefrence.getBooleanPrefrence("facebooklogin")) {
                            // While a confirmation dialog is still on screen, further clicks
                            // return, so repeated taps do not stack dialogs.
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    return;
                                }
                            }
                            final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setTitle(getResources().getString(R.string.app_alert_text));
                            alert.setMessage(getResources().getString(R.string.sure_logout_text));
                            alert.setIcon(android.R.drawable.ic_dialog_alert);
                            // The "dialog" parameter here shadows the fragment field. Going
                            // offline after confirming shows an error and leaves the login data
                            // untouched.
                            alert.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    if (Utills.hasConnection(getActivity())) {
                                        facebookLogout();
                                    } else {
                                        Utills.errorDialog(getActivity(), getResources().getString(R.string.internetconnection_error));
                                    }

                                }
                            });

                            alert.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // cancelled.
                                    dialog.dismiss();

                                }
                            });
                            // Not cancelable, so the dialog closes only through Yes or No, and
                            // both call dismiss.
                            alert.setCancelable(false);
                            // Stored in the field so the guard above can see it on the next click.
                            dialog = alert.create();
                            dialog.show();
                        } else {
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    return;
                                }
                            }
                            final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                            alert.setTitle(getResources().getString(R.string.app_alert_text));
                            alert.setMessage(getResources().getString(R.string.sure_logout_text));
                            alert.setIcon(android.R.drawable.ic_dialog_alert);
                            alert.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                    if (Utills.hasConnection(getActivity())) {
                                        // The token and both device registration ids are appended
                                        // as raw query parameters without encoding; LogoutTask
                                        // reports to onLogout.
                                        LogoutTask logoutTask = new LogoutTask(SettingFragment.this, getActivity(), Utills.LOGOUT_URL + "stoken=" + mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_accesstoken)) + "&sdeviceid=" + Utills.registerID + "&sdeviceidFCM=" + Utills.registerIDFcm + "&appname=2");
                                    } else {
                                        Utills.errorDialog(getActivity(), getResources().getString(R.string.internetconnection_error));
                                    }
                                }
                            });
                            alert.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // cancelled.
                                    dialog.dismiss();

                                }
                            });
                            alert.setCancelable(false);
                            dialog = alert.create();
                            dialog.show();
                        }
                    }
                } else {
                    // With no stored token (guest use), the list has no account entries, and its
                    // last item returns to the welcome screen.
                    if (TextUtils.isEmpty(mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_accesstoken)))) {
                        if (position == 0) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new SettingNameAndDueFragment(), true);
                        } else if (position == 1) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new WeeklyInformationFragment(), true);
                        } else if (position == 2) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new PrePregnancyWeightFragment(), true);
                        } else if (position == 3) {
                            if (Utills.hasConnection(getActivity())) {
                                weekUpdateTask = new WeekUpdateTask(weekupdateListener, getActivity(), Utills.WEEK_VERSION_UPDATE);
                            } else {
                                Utills.errorDialog(getActivity(), getActivity().getResources().getString(R.string.internetconnection_error));
                                mWeekInfo = db1.getProduct();
                            }
                        } else if (position == 4) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new RecommendationFragment(), true);
                        }else if (position == 5) {
                            removeAdvt(); //buy ad removal
                        } else if (position == 6) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new TermsFragment(), true);
                        }else if (position == 7) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new FeedbackFragment(), true);
                        } else if (position == 8) {
                            // Leaving as a guest clears no preferences. The activity is finished
                            // first, then the welcome screen is started from this still-attached
                            // fragment.
                            getActivity().finish();
                            startActivity(new Intent(getActivity(), WelcomeScreenActivity.class));
                        }
                    } else {
                        // Account login: two extra entries (edit profile at 4, change password at
                        // 5) shift every later action down. Logout moves to 11.
                        if (position == 0) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new SettingNameAndDueFragment(), true);
                        } else if (position == 1) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new WeeklyInformationFragment(), true);
                        } else if (position == 2) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new PrePregnancyWeightFragment(), true);
                        } else if (position == 3) {
                            if (Utills.hasConnection(getActivity())) {
                                weekUpdateTask = new WeekUpdateTask(weekupdateListener, getActivity(), Utills.WEEK_VERSION_UPDATE);
                            } else {
                                Utills.errorDialog(getActivity(), getActivity().getResources().getString(R.string.internetconnection_error));
                                mWeekInfo = db1.getProduct();
                            }
                        } else if (position == 4) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new EditProfileFragment(), true);
                        } else if (position == 5) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new ChangePasswordFragment(), true);
                        } else if (position == 6) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new RecommendationFragment(), true);
                        } else if (position == 8) {
                            // Ad removal sits at position 8 in this list; position 7 has no
                            // branch.
                            removeAdvt(); //buy ad removal
                        } else if (position == 9) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new TermsFragment(), true);
                        } else if (position == 10) {
                            ((BaseContainerFragment) getParentFragment()).replaceFragment(new FeedbackFragment(), true);
                        } else if (position == 11) {
                            // In this outer branch "facebooklogin" was already false, so only the
                            // else path, the server logout, can run.
                            if (mPrefrence.getBooleanPrefrence("facebooklogin")) {
                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        return;
                                    }
                                }
                                final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle(getResources().getString(R.string.app_alert_text));
                                alert.setMessage(getResources().getString(R.string.sure_logout_text));
                                alert.setIcon(android.R.drawable.ic_dialog_alert);
                                alert.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        if (Utills.hasConnection(getActivity())) {
                                            facebookLogout();
                                        } else {
                                            Utills.errorDialog(getActivity(), getResources().getString(R.string.internetconnection_error));
                                        }

                                    }
                                });

                                alert.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // cancelled.
                                        dialog.dismiss();

                                    }
                                });
                                alert.setCancelable(false);
                                dialog = alert.create();
                                dialog.show();
                            } else {
                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        return;
                                    }
                                }
                                final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setTitle(getResources().getString(R.string.app_alert_text));
                                alert.setMessage(getResources().getString(R.string.sure_logout_text));
                                alert.setIcon(android.R.drawable.ic_dialog_alert);
                                alert.setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        if (Utills.hasConnection(getActivity())) {
                                            // Same logout request as in the Facebook list's server
                                            // path; its result also arrives in onLogout.
                                            LogoutTask logoutTask = new LogoutTask(SettingFragment.this, getActivity(), Utills.LOGOUT_URL + "stoken=" + mPrefrence.getStringPrefrence(getResources().getString(R.string.pref_accesstoken)) + "&sdeviceid=" + Utills.registerID + "&sdeviceidFCM=" + Utills.registerIDFcm + "&appname=2");
                                        } else {
                                            Utills.errorDialog(getActivity(), getResources().getString(R.string.internetconnection_error));
                                        }
                                    }
                                });
                                alert.setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // cancelled.
                                        dialog.dismiss();

                                    }
                                });
                                alert.setCancelable(false);
                                dialog = alert.create();
                                dialog.show();
                            }
                        }
                    }
                }
            }

            // Starts the ad-removal purchase; it needs the helper to still exist and to report
            // subscription support, and otherwise shows an error or does nothing.
            private void removeAdvt() {
                // The helper is dropped after a failed purchase or consumption
                if (mHelper == null) {
                    return;
                }
                // complain shows an error dialog and the flow stops; no purchase is launched.
                if (!mHelper.subscriptionsSupported()) {
                    complain("Subscriptions not supported on your device yet. Sorry!");
                    return;
                }

                // The empty payload is sent with the purchase; verifyDeveloperPayload does not
                // compare it.
                String payload = "";

                Log.d(TAG, "Launching purchase flow for infinite gas subscription.");
                // Clears the helper's async-in-progress flag, so that an earlier operation still
                // flagged, such as the inventory query, does not make launchPurchaseFlow throw
                // IabAsyncInProgressException.
                if (mHelper != null) mHelper.flagEndAsync();
                // Registers this fragment with the activity before launching, so the purchase
                // screen's result reaches myOnActivityResult and then mHelper.
                TabMainActivity.myActivityResult = SettingFragment.this;
                try {
                    // The outcome is delivered to mPurchaseFinishedListener once
                    // myOnActivityResult passes the result to the helper.
                    mHelper.launchPurchaseFlow(getActivity(), product_id, RC_REQUEST, mPurchaseFinishedListener, payload);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }

            }
        });

    }



    /** Accepts every purchase; the developer payload is not checked. */
    boolean verifyDeveloperPayload(Purchase p) {
        // The payload is read but not used; every purchase is accepted.
        String payload = p.getDeveloperPayload();


        return true;
    }

    /**
     * Logs out of facebook and clears the stored login data.
     **/
    private void facebookLogout() {
        // Clears the Facebook flag, token, stored credentials, profile fields and push state. The
        // next setView after a login decides the menu from these values.
        mPrefrence.setBooleanPrefrence("facebooklogin", false);
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_accesstoken), "");
        mPrefrence.setStringPrefrence("username", "");
        mPrefrence.setStringPrefrence("password", "");
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_mother_profile_path), "");
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_signin_email), "");
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_firstname_text), "");
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_lastname_text), "");
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_signin_gender), "");
        mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_push), "false");
        mPrefrence.setBooleanPrefrence("IsTokenRegistered", false);
        // Any exception from the SDK logout is only logged, so the local clearing and the move to
        // the welcome screen still happen.
        if (null != LoginManager.getInstance()) {
            try {
                LoginManager.getInstance().logOut();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removes the saved session that onActivityCreated would otherwise restore into mFacebook.
        SessionStore.clear(getActivity());
        // Same exit as the guest entry: finish this activity, then open the welcome screen.
        getActivity().finish();
        startActivity(new Intent(getActivity(), WelcomeScreenActivity.class));
    }


    /**
     * The IDs belong to layout_setting_frag; a missing ID leaves the field null and the later
     * calls in onActivityCreated fail.
     */
    private void initUI() {
        topTitle = (TextView) view.findViewById(R.id.lay_top_tv_screenname);
        listview = (ListView) view.findViewById(R.id.frag_setting_listview);
        adLayout = (LinearLayout) view.findViewById(R.id.ad_layout);
        topBtnPanic = (Button) view.findViewById(R.id.lay_top_btn_panic);
    }


    /******
     * Result of the week version check. When no version was stored yet or the stored one differs
     * from the latest, {@link Utills#WEEK_ZERO_URL} is called (the latest is stored once the weeks
     * are); otherwise a no-update message is shown.
     ******/
    @Override
    public void onWeekUpdateInfo(WeekUpdateModel weekUpdateModel) {

        // The weekUpdateModel argument is not read; the decision uses only the two stored version
        // strings.
        Log.e("updated ws", mPrefrence.getStringPrefrence("UpdatedLatestVersion"));
        Log.e("latestverison ws", mPrefrence.getStringPrefrence("LatestVersion"));

        String getupdatedlatestVersion = mPrefrence.getStringPrefrence("UpdatedLatestVersion");
        String getlatestVersion = mPrefrence.getStringPrefrence("LatestVersion");

        // An empty stored update version means weeks were never stored through this chain, so the
        // download always starts.
        if (!TextUtils.isEmpty(getupdatedlatestVersion)) {
            // The comparison ignores case. For example, updated "3" and latest "4" start a
            // download, while "4" against "4" shows the no-update message.
            if (!TextUtils.isEmpty(getupdatedlatestVersion) && !getupdatedlatestVersion.equalsIgnoreCase(getlatestVersion)) {
                Log.e("latestversion inside", mPrefrence.getStringPrefrence("LatestVersion"));
                if (Utills.hasConnection(getActivity())) {
                    zeroWeektask = new ZeroWeektask(zeroweekListener, getActivity(), Utills.WEEK_ZERO_URL);
                } else {
                    Utills.errorDialog(getActivity(), getActivity().getResources().getString(R.string.internetconnection_error));
                }
            } else {
                // Versions match, so the database is already current.
                Utills.errorDialog(getActivity(), getResources().getString(R.string.no_update_text));
            }
        } else {
            // First-time path: same download as for a changed version.
            Log.e("latestversion inside", mPrefrence.getStringPrefrence("LatestVersion"));
            if (Utills.hasConnection(getActivity())) {
                zeroWeektask = new ZeroWeektask(zeroweekListener, getActivity(), Utills.WEEK_ZERO_URL);
            } else {
                Utills.errorDialog(getActivity(), getActivity().getResources().getString(R.string.internetconnection_error));
            }
        }
    }

    /******
     * Result of {@link Utills#WEEK_INFO_URL}: removes the stored weeks except the last one (the
     * week 0 just stored by ZeroWeektask), adds all the received information to the database and
     * stores the version as updated.
     ******/
    @Override
    public void onWeekInfo(HomeWeekInfoModel.WeekInfoData[] weekinfoData) {
        // The rows are read before any are deleted, so the loop bounds below stay fixed during the
        // deletion.
        mWeekInfo = db1.getProduct();
        if (weekinfoData != null) {
            // Every row except the last is deleted. For example, with 40 stored rows, indexes 0–38
            // go and index 39 stays. With one row or none, nothing is deleted.
            for (int i = 0; i < mWeekInfo.size(); i++) {
                if (i < mWeekInfo.size() - 1) {
                    db1.delete(mWeekInfo.get(i).getId());
                }
            }
            Log.e("weeekinfo length", "" + weekinfoData.length);
            // Each received entry becomes a new row. The first constructor argument is null, and
            // every field is copied as received.
            for (int i = 0; i < weekinfoData.length; i++) {
                WeekInfo weekInfo = new WeekInfo(null, weekinfoData[i].weekNo, weekinfoData[i].title, weekinfoData[i].summary, weekinfoData[i].mainPhotoUrl, weekinfoData[i].babyInfo, weekinfoData[i].babyInfoPhoto, weekinfoData[i].babyWeight, weekinfoData[i].babySize, weekinfoData[i].motherInfo, weekinfoData[i].motherInfoPhoto, weekinfoData[i].symptoms, weekinfoData[i].symptomsUrl, weekinfoData[i].tips, weekinfoData[i].tipUrl, weekinfoData[i].sourceUrl, weekinfoData[i].extraInfo, weekinfoData[i].extraInfoUrl, weekinfoData[i].forumUrl, weekinfoData[i].lastUpdate, weekinfoData[i].version_no, weekinfoData[i].videoUrl);
                db1.add(weekInfo);
            }
            // Marks the update done by copying LatestVersion. If weekinfoData is null, this is
            // skipped, so the next check sees the versions still differ and downloads again.
            mPrefrence.setStringPrefrence("UpdatedLatestVersion", mPrefrence.getStringPrefrence("LatestVersion"));
        }
    }

    /******
     * Result of {@link Utills#WEEK_ZERO_URL}; the rest of the information is then requested
     * from {@link Utills#WEEK_INFO_URL}.
     ******/
    @Override
    public void onZeroWeekInfo(WeekZeroModel weekZeroModel) {
        Log.e("zero ans", "zero ans");
        // The test runs on the string form of the week number; a null value becomes the text
        // "null" and passes.
        if (!TextUtils.isEmpty(String.valueOf(weekZeroModel.getWeekNo()))) {

            if (Utills.hasConnection(getActivity())) {
                // Last step of the chain; WeekInfoTask reports to onWeekInfo.
                weekInfoTask = new WeekInfoTask(weekinfoListener, getActivity(), Utills.WEEK_INFO_URL);
            } else {
                Utills.errorDialog(getActivity(), getResources().getString(R.string.internetconnection_error));
            }
        }
    }

    @Override
    public void onLogout(LogoutModel model) {
        // A result of 0 means the logout failed: the server's message is shown if there is one,
        // and the stored login is kept.
        if (model.getResult() == 0) {
            if (!TextUtils.isEmpty(model.getErrorMessage())) {
                Utills.errorDialog(getActivity(), model.getErrorMessage());
            }
        } else {
            try {
                Log.e("Logout", "" + model.getResult());
                // Any other result clears the token, profile path, birthdate, credentials and push
                // state. Unlike facebookLogout, it does not clear the e-mail, name or gender
                // fields.
                mPrefrence.setStringPrefrence(getActivity().getResources().getString(R.string.pref_accesstoken), "");
                mPrefrence.setStringPrefrence(getActivity().getResources().getString(R.string.pref_mother_profile_path), "");
                mPrefrence.setStringPrefrence(getActivity().getResources().getString(R.string.pref_sigin_birthdate), "");
                mPrefrence.setStringPrefrence("username", "");
                mPrefrence.setStringPrefrence("password", "");
                mPrefrence.setStringPrefrence(getResources().getString(R.string.pref_push), "false");
                mPrefrence.setBooleanPrefrence("IsTokenRegistered", false);
                // Exceptions while clearing or switching screens are only logged, so a failure
                // partway can leave some preferences cleared and the screen unchanged.
                getActivity().finish();
                startActivity(new Intent(getActivity(), WelcomeScreenActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void myOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded without checking the request code; IabHelper ignores codes other than the one
        // it launched with.
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs the message and shows it to the user in an alert; the purchase callbacks and removeAdvt
     * use it for failures.
     */
    void complain(String message) {
        Log.e(TAG, "**** InApp Demo  Error: " + message);
        alert("Error: " + message);
    }

    /**
     * Plain dialog with one OK button that only closes it; it needs the fragment to still have an
     * activity when called.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

}
