/*
 * Bridges a Unity game to Android through static methods that Unity calls with string arguments.
 * These methods show or hide a +1 button overlay, report a device account email, load and show
 * interstitials, open a share chooser, parse a JSON game list, and build "more games", exit and
 * rating panels over the current activity. Results go back to Unity through sendMsgToUnity.
 * onCreate stores the activity and application context in statics and reads the email. It then
 * starts a two-second timer that switches `activity` to UnityPlayer.currentActivity and builds the
 * hidden overlay, so GPLUS finds `layout` null until that timer has finished. SENDPHPDATA must run
 * before SHOWMOREGAMES, which does nothing but log, or finish on "exitpage", while appList is
 * null.
 */
package com.example.passmsg;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.prime31.UnityPlayerProxyActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method Unity calls is static and works on the static `activity`, so each acts on whichever
 * activity was stored last, not on a particular instance.
 */
public class MainActivity extends UnityPlayerProxyActivity {

    Intent intent;
    /**
     * Holds the last account name that matched the email pattern in onCreate; it stays null when
     * no account matched.
     */
    private static String possibleEmail;

    PlusClient mPlusClient;
    public static final int PLUS_ONE_REQUEST_CODE = 0;
    public static PlusOneButton plusOneButton;
    /**
     * The page the +1 button is initialized with, both in viewAdding and on every resume.
     */
    public String URL = "https://play.google.com/store/apps/details?id=com.example.ballgame";
    RelativeLayout.LayoutParams plusButtonParams;
    /**
     * The application context, set in onCreate; SHAREALL uses it for the package manager and
     * moreGamesViewSetUp uses it to build its list and grid.
     */
    static Context context;
    public static RelativeLayout layout;
    /**
     * Starts as this activity in onCreate and is replaced by UnityPlayer.currentActivity when the
     * timer finishes; all static UI methods post their work to it.
     */
    public static Activity activity;
    public static RelativeLayout gameadlayout;
    public MainActivity() {
        System.out.println("unityy MainActivity constructor..");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();
        activity=this;
        
        // The +1 button wraps its content and is centered vertically inside the white overlay.
        plusButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        plusButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);

        // gameAdParams and closeBtnParams are static and are rebuilt by moreGamesViewSetUp and
        // SHOWRATING, so the values set here last only until one of those runs.
        gameAdParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gameAdParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        closeBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeBtnParams.topMargin = 20;

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        AccountManager manager = AccountManager.get(getApplicationContext());
        Account[] accounts = manager.getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                possibleEmail = account.name;
            }
        }
        // Runs last, once context and activity are stored, because the timer's work replaces and
        // then uses the static activity.
        viewAdding();
    }

    // Waits two seconds for the Unity activity, then attaches the hidden +1 button to it.
    private void viewAdding() {
        // 2000 ms in total with 1000 ms ticks; onTick only logs, and all the view work happens in
        // onFinish on the thread that started the timer.
        new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                System.out.println("unityy counting.." + millisUntilFinished / 1000);
            }
            @Override
            public void onFinish() {
                System.out.println("unityy Done..");
                // From here on, every static call and every addContentView targets the activity
                // Unity reports instead of the one saved in onCreate.
                activity= UnityPlayer.currentActivity;

                plusOneButton = new PlusOneButton(activity);
                plusOneButton.setAnnotation(2);
                plusOneButton.setSize(2);
                // Uses request code 0, the same value onActivityResult treats as "not shared".
                plusOneButton.initialize(URL, PLUS_ONE_REQUEST_CODE);

                layout = new RelativeLayout(activity);
                System.out.println("unityy found activity " + activity);
                layout.setBackgroundColor(Color.parseColor("#ffffff"));
                // Stacks the white overlay over the activity's existing content, full width and as
                // tall as its contents.
                activity.addContentView(layout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(plusOneButton, plusButtonParams);
                // Starts hidden; only GPLUS changes its visibility afterwards.
                layout.setVisibility(View.GONE);

                System.out.println("unityy viewAdding 2");
            }
        }.start();
    }


    /**
     * The exact string "true" shows the overlay and any other string hides it. A null argument
     * throws at equals before anything is posted. Both branches change visibility on the UI thread
     * through runOnUiThread.
     */
    public static void GPLUS(final String needToShow) {
        System.out.println("showGplusBoolean=" + needToShow);
        if (needToShow.equals("true")) {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    layout.setVisibility(View.VISIBLE);
                }
            });
        }
        else {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    layout.setVisibility(View.GONE);
                }
            });
        }
    }
    /**
     * Sends "email__<address>" to Unity; when no account matched, string concatenation turns the
     * null into the text "email__null".
     */
    public static void GETMAILID() {
        sendMsgToUnity(possibleEmail, "email");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity resumes, the button is re-initialized with the same URL and
        // request code as in viewAdding. The first resume comes before the timer has made it.
        if (plusOneButton != null) plusOneButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
        System.out.println("onResume unityy activity started..final onResume2");
    }

    /**
     * Delegates straight to Admob.displayInterstitial and only logs around the call.
     */
    public static void SHOWADMOB() {
        System.out.println("devtag showAdmob java1");
        Admob.displayInterstitial();
        System.out.println("devtag showAdmob java2");
    }
    /**
     * Constructs a new Admob with the stored activity only while Admob.IsInterstitialLoaded is
     * false; otherwise it only logs.
     */
    public static void LOADADMOB() {
        if(!Admob.IsInterstitialLoaded) {
            new Admob(activity);
        }
        else {
            System.out.println("devtag LOADADMOB already loaded..Its Ready..");
        }

    }

    public static void SHAREALL(String UnityimagePath) {
        int requestCode = 0;
        PackageManager pm = context.getPackageManager();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        Intent openInChooser = Intent.createChooser(share, "Share Game");
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("*/*");
        // The path from Unity is taken relative to external storage, so "shots/a.png" becomes
        // <external storage>/shots/a.png and is wrapped as a file Uri.
        String imagePath = Environment.getExternalStorageDirectory() + "/" + UnityimagePath;
        Uri uri = Uri.fromFile(new File(imagePath));

        // Queried with the wildcard type, so apps that accept any kind of content are listed.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
        for (int i = 0; i < resInfo.size(); i++) {
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // Checked first for each package. For example, with an mms app listed before a package
            // containing "facebook", requestCode ends as 3; with only an mms app it stays 0.
            if (packageName.contains("android.gm")) {
                requestCode = 1;
                share.setPackage(packageName);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_SUBJECT
                        , "Download now "
                        + "https://play.google.com/store/apps/details?id=com.example.ballgame");
                share.putExtra(Intent.EXTRA_TEXT
                        , "Download now "
                        + "https://play.google.com/store/apps/details?id=com.example.ballgame");
            } else if (packageName.contains("facebook")
                    || packageName.contains("mms")
                    || packageName.contains("android.gm")
                    ) {
                Intent intent2 = new Intent();
                intent2.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent2.setAction(Intent.ACTION_SEND);
                intent2.setType("image/*");
                if (packageName.contains("facebook")) {
                    requestCode = 3;
                    intent2.setType("text/plain");
                    intent2.putExtra(Intent.EXTRA_SUBJECT
                            , "sharemsg="
                            + "https://play.google.com/store/apps/details?id=com.example.ballgame");
                    intent2.putExtra(Intent.EXTRA_TEXT
                            , "sharemsg="
                            + "https://play.google.com/store/apps/details?id=com.example.ballgame");
                }
                // Each entry is labeled with its package name as the source, plus the app's own
                // label and icon, so the chooser shows it as that app.
                intentList.add(new LabeledIntent(intent2, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        LabeledIntent[] extraIntents = intentList
                .toArray(new LabeledIntent[intentList.size()]);
        // The extra entries appear in the chooser alongside the apps that resolve the base intent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        // Started on the static activity, passing the category code that onActivityResult will
        // report.
        activity.startActivityForResult(openInChooser, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends only on the request code, not on resultCode. A code of 1 or 3 reports
        // "share__clicked", and 0 reports "share__notsure..", which also covers request code 0
        // from the +1 button.
        if (requestCode > 0) {
            System.out.println("Clicked");
            sendMsgToUnity("clicked", "share");
        } else {
            sendMsgToUnity("notsure..", "share");
            System.out.println("Not shared");
        }
    }

    static String moreAppurl = "http://moregames.example/apps/moregames/output.php";
    static String exitAppUrl = "http://moregames.example/apps/moregames/output_exit.php";
    static ListView ls2;
    /**
     * Set true when either more-games panel is built and false on X, No or hideallmoregames;
     * SHOWMOREGAMES uses it to choose between showing and hiding.
     */
    static Boolean isMoreGamesShowing = false;
    static RelativeLayout.LayoutParams closeBtnParams;
    static RelativeLayout.LayoutParams gameAdParams;

    static GridView gridview;
    /**
     * Replaced wholesale by each SENDPHPDATA call and null before the first one; the grid's click
     * handler indexes into it by position.
     */
    static ArrayList<HashMap<String, String>> appList;
    static ProgressDialog pDialog;
    static LinearLayout buttonLayout, moreGamesPanel;
    //Json Responce Tags
    public static final String TAG_ICON = "gimage";
    /**
     * Each of these keys is read from every JSON object and reused as the key in that app's
     * HashMap.
     */
    public static final String TAG_ICON_PATH = "gimage_path";
    public static final String TAG_NAME = "gamename";
    public static final String TAG_LINKTO_ID = "gplayid";
    public static final String TAG_APPDESC = "gdesc";

    /**
     * On the UI thread, builds a full-screen gray vertical panel. It holds a title row, with a
     * green title and an X button that hides the panel, and then a two-column grid with no adapter
     * yet. Each call creates and attaches a new panel, and the static moreGamesPanel points to the
     * newest one.
     */
    private static void moreGamesViewSetUp() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                System.out.println("devtag moreGamesViewSetUp");

                moreGamesPanel = new LinearLayout(activity);
                moreGamesPanel.setOrientation(LinearLayout.VERTICAL);

                moreGamesPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                moreGamesPanel.setBackgroundColor(Color.parseColor("#dedede"));//GRAY

                //Title Text view
                RelativeLayout layoutTitle1 = new RelativeLayout(activity);
                layoutTitle1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // Overwrites the static params first set in onCreate. The title spans the row, and
                // the close button sits at the top right over it inside the RelativeLayout.
                gameAdParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                gameAdParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                gameAdParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                gameAdParams.addRule(RelativeLayout.CENTER_VERTICAL);

                closeBtnParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                closeBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);

                TextView titleTextView = new TextView(activity);
                titleTextView.setText("Top Free Games");
                titleTextView.setTextColor(Color.WHITE);
                titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                titleTextView.setBackgroundColor(Color.parseColor("#96aa39"));//GRREN
                titleTextView.setTextSize(18);
                titleTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                titleTextView.setPadding(35, 20, 20, 20);
                layoutTitle1.addView(titleTextView, gameAdParams);

                Button button = new Button(activity);
                button.setText("X");
                button.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

                layoutTitle1.addView(button, closeBtnParams);
                // The flag flips when this runnable runs on the UI thread, not when SHOWMOREGAMES
                // posts it.
                isMoreGamesShowing = true;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moreGamesPanel.setVisibility(View.GONE);
                        isMoreGamesShowing = false;
                    }
                });

                //Added title in main
                moreGamesPanel.addView(layoutTitle1);

                // These are built with the application context, while exitOutPutPage builds its
                // own list and grid with the activity.
                ls2 = new ListView(context);
                gridview = new GridView(context);

                ls2.setAdapter(null);
                gridview.setAdapter(null);
                // Two columns with 10 px gaps.
                gridview.setNumColumns(2);
                gridview.setCacheColorHint(Color.TRANSPARENT);
                gridview.setDrawingCacheEnabled(false);
                gridview.setHorizontalSpacing(10);
                gridview.setVerticalSpacing(10);
                gridview.setSelection(3);
                gridview.setBackgroundColor(Color.parseColor("#dedede"));//GRAY

                // The panel is attached before the grid is appended to it. The adapter is only set
                // later by fillGridViewMoreAppsData on this same static gridview.
                activity.addContentView(moreGamesPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                moreGamesPanel.addView(gridview);
                System.out.println("devtag moregames");
            }
        });
    }

    /**
     * Starts from a fresh empty appList, so a failed parse leaves an empty non-null list that
     * SHOWMOREGAMES still accepts. Every exception is caught and printed, and entries added before
     * the failure are kept.
     */
    public static  void SENDPHPDATA(String jsonFromUnity) {
        System.out.println("devtag sendPhpData");
        appList = new ArrayList<HashMap<String, String>>();
        String jsonStr = jsonFromUnity;
        Log.d("devtag Response: ", "> " + jsonStr);
        if (jsonStr != null) {
            try {
                // Keeps the text from the first '[' to the last ']' inclusive, so 'ok [{...}] end'
                // becomes '[{...}]'. When there is no '[', indexOf gives -1 and substring throws,
                // which the catch below absorbs.
                jsonStr = jsonStr.substring(jsonStr.indexOf("["), jsonStr.lastIndexOf("]") + 1);
                JSONArray jsonArray = new JSONArray(jsonStr);
                // looping through all apps
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    // getString throws when a key is missing, so for items A, B without gdesc, and
                    // C, appList ends holding only A.
                    String icon = c.getString(TAG_ICON);
                    String icon_path = c.getString(TAG_ICON_PATH);
                    String name = c.getString(TAG_NAME);
                    String linkto = c.getString(TAG_LINKTO_ID);
                    String appDescp = c.getString(TAG_APPDESC);
                    // tmp hashmap for single app
                    HashMap<String, String> app = new HashMap<String, String>();
                    // adding each child node to HashMap key => value
                    app.put(TAG_ICON, icon);
                    app.put(TAG_ICON_PATH, icon_path);
                    app.put(TAG_NAME, name);
                    app.put(TAG_LINKTO_ID, linkto);
                    app.put(TAG_APPDESC, appDescp);
                    // adding app to app list
                    appList.add(app);
                }
                System.out.println("devtag php data processed properly..");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("devtag ServiceHandler", "Couldn't get any PHP data from Unity");
        }
    }
    /**
     * "normal" builds the more-games panel and any other string builds the exit panel. When a
     * panel is already showing, both are hidden instead, so repeated calls toggle. Only null
     * appList is rejected; an empty list still builds a panel.
     */
    public static void SHOWMOREGAMES(String moregamesType) {
        if (appList != null) {
            if (moregamesType.equals("normal")) {
                if (!isMoreGamesShowing) {
                    moreGamesViewSetUp();
                    // Runs after the panel setup. runOnUiThread either runs at once on the UI
                    // thread or queues in order, so the adapter lands on the grid just created.
                    fillGridViewMoreAppsData();
                    System.out.println("devtag showing normal 3..");
                } else {
                    hideallmoregames();
                }
            } else {
                if (!isMoreGamesShowing) {
                    exitOutPutPage();
                    fillGridViewMoreAppsData();
                    System.out.println("devtag showing exit 3..");
                } else {
                    hideallmoregames();
                }

            }
        } else {
            System.out.println("devtag error with data...");
            if (moregamesType.equals("exitpage")) {
                // With no data, an exit request skips the confirmation panel and closes the
                // activity at once.
                activity.finish();
            }
        }
    }

    /**
     * Clears the flag at once on the calling thread, then hides both panels on the UI thread. The
     * panels stay attached as hidden views.
     */
    public static void hideallmoregames() {
        isMoreGamesShowing = false;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A panel that was never built is null here and is skipped.
                    if (exitPanel != null) exitPanel.setVisibility(View.GONE);
                    if (moreGamesPanel != null) moreGamesPanel.setVisibility(View.GONE);
                } catch (Exception ee) {
                    System.out.println("Devtag failed hide" + ee.getMessage());
                }
            }
        });
    }

    ArrayList<String> sscreenArrayList;
    private static void fillGridViewMoreAppsData() {
        System.out.println("devtag fillGridViewMoreAppsData");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                System.out.println("devtag Finished setAdapter final...");

                // Replaces any adapter on the current static gridview; the item click below reads
                // appList by position, so grid positions must follow appList order.
                gridview.setAdapter(new ImageAdapter(context, 0, 0));
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Keeps only the text after the last '/', so "apps/com.foo.game" yields
                        // "com.foo.game". An id with no '/' gives -1 and is used whole.
                        int lastIndex = appList.get(position).get(TAG_LINKTO_ID).lastIndexOf("/");
                        String url = l9ActivityUtils.MoreAppsURL + "store/apps/details?id=" + appList.get(position).get(TAG_LINKTO_ID).substring(lastIndex + 1);
                        System.out.println("devtag game clicked..moreappurl="+appList.get(position).get(TAG_LINKTO_ID) + "url=" + url
                                + " id=" + appList.get(position).get(TAG_LINKTO_ID).substring(lastIndex + 1));
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Restricts the view intent to the package com.android.vending rather than
                        // letting the system choose a handler.
                        intent.setPackage("com.android.vending");
                        activity.startActivity(intent);
                    }
                });
            }
        });
    }

    static LinearLayout exitPanel;
    /**
     * On the UI thread, builds a green panel with a quit question and a row of YES, No and rate
     * buttons, followed by a two-column grid. YES finishes the activity, No hides the panel and
     * clears the flag, and rate opens the game's market page. The panel is attached at the top,
     * full width and as tall as its contents.
     */
    private static void exitOutPutPage() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                isMoreGamesShowing = true;
                exitPanel = new LinearLayout(activity);
                exitPanel.setOrientation(LinearLayout.VERTICAL);
                exitPanel.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                exitPanel.setBackgroundColor(Color.parseColor("#dedede"));//GRAY

                TextView titleTextView = new TextView(activity);
                titleTextView.setText("Top Free Games");
                titleTextView.setTextColor(Color.WHITE);
                titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                titleTextView.setBackgroundColor(Color.parseColor("#96aa39"));//GRREN
                titleTextView.setTextSize(18);
                titleTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                titleTextView.setPadding(35, 20, 20, 20);

                ls2 = new ListView(activity);
                gridview = new GridView(activity);

                ls2.setAdapter(null);
                gridview.setAdapter(null);
                gridview.setNumColumns(2);
                gridview.setCacheColorHint(Color.TRANSPARENT);
                gridview.setDrawingCacheEnabled(false);
                gridview.setHorizontalSpacing(10);
                gridview.setVerticalSpacing(10);
                gridview.setSelection(3);

                gridview.setBackgroundColor(Color.parseColor("#dedede"));//GRAY
                // This second call replaces the gray set above, so the panel ends up green while
                // the grid stays gray.
                exitPanel.setBackgroundColor(Color.parseColor("#96aa39"));//GRREN
                TextView titleTextViewExit = new TextView(activity);
                titleTextViewExit.setText("Are You Sure You Want To Quit?");

                titleTextViewExit.setTextColor(Color.WHITE);
                titleTextViewExit.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                titleTextViewExit.setGravity(Gravity.CENTER);
                titleTextViewExit.setTextSize(18);
                titleTextViewExit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                titleTextViewExit.setPadding(35, 20, 20, 20);
                exitPanel.addView(titleTextViewExit);

                System.out.println("devtag showing exit 33..");
                buttonLayout = new LinearLayout(activity);
                buttonLayout.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Each button gets weight 1.0, so the three share the row's leftover width
                // equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                Button btnyes = new Button(activity);
                btnyes.setText("YES");
                btnyes.setPadding(10, 10, 10, 10);
                System.out.println("devtag showing exit 44..");
                btnyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
                buttonLayout.addView(btnyes, params);

                Button btnno = new Button(activity);
                btnno.setText("No");
                btnno.setPadding(10, 10, 10, 10);
                System.out.println("devtag showing exit 55..");
                btnno.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        exitPanel.setVisibility(View.GONE);
                        isMoreGamesShowing = false;
                    }
                });
                buttonLayout.addView(btnno, params);

                Button btnrateit = new Button(activity);
                btnrateit.setText("Yes, Rate it!");
                System.out.println("devtag showing exit 66..");
                btnrateit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent playStoreintent = new Intent(Intent.ACTION_VIEW);
                        // No package is set here, so any app that handles market URIs may open it.
                        playStoreintent.setData(Uri.parse("market://details?id=com.example.ballgame"));
                        activity.startActivity(playStoreintent);
                    }
                });

                btnrateit.setPadding(10, 10, 10, 10);
                System.out.println("devtag showing exit 77..");
                buttonLayout.addView(btnrateit, params);
                System.out.println("devtag showing exit 99..");
                // Attached before the button row and grid are appended; both are added to the
                // already visible panel.
                activity.addContentView(exitPanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                exitPanel.addView(buttonLayout);
                exitPanel.addView(gridview);
            }
        });
        // Printed on the calling thread, possibly before the posted runnable has built anything.
        System.out.println("devtag showing exit 1010..");
    }


    /**
     * Calls method "fromJavaCall" on the Unity object "JavaMsg" with a single string joining type
     * and message by "__". For example, ("clicked", "share") sends "share__clicked". Any exception
     * is caught and logged, so callers never see a failure.
     */
    public static void sendMsgToUnity(String message, String type) {
        try {
            UnityPlayer.UnitySendMessage("JavaMsg", "fromJavaCall", type + "__" + message);
        } catch (Exception e) {
            System.out.println("Devtag UnitySendMessage failed" + e.getMessage());
        }
    }

    static LinearLayout ratePanel;
    /**
     * On the UI thread, builds a gray panel with a magenta prompt and a row of YES, No and rate
     * buttons. No hides whichever panel ratePanel points to, and rate opens the market page. Each
     * call attaches a new panel.
     */
    public static void SHOWRATING() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ratePanel = new LinearLayout(activity);
                ratePanel.setOrientation(LinearLayout.VERTICAL);
                ratePanel.setPadding(20, 0, 20, 0);
                // Overwrites the static gameAdParams that moreGamesViewSetUp also assigns, so
                // those values no longer match after this runs.
                gameAdParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                gameAdParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                gameAdParams.leftMargin = 15;
                gameAdParams.rightMargin = 15;
                ratePanel.setLayoutParams(gameAdParams);
                ratePanel.setBackgroundColor(Color.parseColor("#dedede"));//GRAY

                TextView titleTextView = new TextView(activity);
                titleTextView.setText("Love 3D BALL FREE 2 ? Rate it Five star to support free updates.");
                titleTextView.setTextColor(Color.MAGENTA);
                titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

                titleTextView.setTextSize(18);
                titleTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                titleTextView.setPadding(5, 5, 5, 5);
                titleTextView.setGravity(Gravity.CENTER);
                ratePanel.addView(titleTextView);

                buttonLayout = new LinearLayout(activity);
                // The same static params field is reassigned again, here for the button row.
                gameAdParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                gameAdParams.addRule(RelativeLayout.CENTER_VERTICAL);
                buttonLayout.setLayoutParams(gameAdParams);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                Button btnyes = new Button(activity);
                btnyes.setText("YES");
                btnyes.setPadding(10, 10, 10, 10);
                System.out.println("devtag showing exit 44..");
                btnyes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                    }
                });
                buttonLayout.addView(btnyes, params);
                Button btnno = new Button(activity);
                btnno.setText("No");
                btnno.setPadding(10, 10, 10, 10);
                System.out.println("devtag showing exit 55..");
                btnno.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ratePanel.setVisibility(View.GONE);
                    }
                });
                buttonLayout.addView(btnno, params);

                Button btnrateit = new Button(activity);
                btnrateit.setText("Yes, Rate it!");
                System.out.println("devtag showing exit 66..");
                btnrateit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent playStoreintent = new Intent(Intent.ACTION_VIEW);
                        playStoreintent.setData(Uri.parse("market://details?id=com.example.ballgame"));
                        activity.startActivity(playStoreintent);
                    }
                });
                btnrateit.setPadding(10, 10, 10, 10);
                System.out.println("devtag showing exit 77..");
                buttonLayout.addView(btnrateit, params);
                // Attached full width and as tall as its contents, and then the button row is
                // appended as its last child.
                activity.addContentView(ratePanel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ratePanel.addView(buttonLayout);
            }
        });

    }


}
