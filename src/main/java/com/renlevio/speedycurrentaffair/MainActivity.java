/*
 * Runs the app's main screen: a toolbar and navigation drawer wired to a Navigation controller, a
 * native ad placed in whichever of up to three template views the current layout holds, and a list
 * of book rows that open a PDF viewer activity. onCreate starts a flexible in-app update check
 * through Play Core (InAppUp) and a second check through AppUpdateChecker, loads one native ad,
 * and then sets up the drawer. Some drawer items navigate inside the app, while others launch
 * store, policy or share intents. The install-state listener is registered in InAppUp and removed
 * in onDestroy, and the connectivity receiver is registered in onStart and removed in onStop.
 */
package com.renlevio.speedycurrentaffair;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.renlevio.speedycurrentaffair.InternetConnection.NetworkChangeListner;
import com.renlevio.speedycurrentaffair.ui.pdfbooks.PdfBooks;

public class MainActivity extends AppCompatActivity {
    /**
     * Built once in onCreate and reused by onSupportNavigateUp, so both use the same set of
     * top-level destinations to choose between the drawer icon and the Up arrow.
     */
    private AppBarConfiguration mAppBarConfiguration;

    /**
     * Reassigned on each drawer tap that opens an external page, so each holds only the last
     * intent sent.
     */
    Intent viewmore,rateapp,privacy;

    /**
     * A single receiver instance, so onStop unregisters the same object that onStart registered.
     */
    NetworkChangeListner networkChangeListner=new NetworkChangeListner();

    /**
     * Assigned in InAppUp and used again by the snackbar action and by onDestroy, so InAppUp must
     * run before either of them.
     */
    AppUpdateManager appUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult; the result of the update flow comes back to
     * onActivityResult with this code.
     */
    public static int UPDATE_CODE=22;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        InAppUp();


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);


        // Runs a separate update check through AppUpdateChecker, independent of the Play Core flow
        // started by InAppUp.
        AppUpdateChecker appUpdateChecker= new AppUpdateChecker(this);
        appUpdateChecker.checkForUpdate(false); //manual check false here


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        MobileAds.initialize(this);
        // The ad unit id comes from the string resource Native, and the single ad this loader
        // returns is shared by every template below.
        AdLoader.Builder builder=new AdLoader.Builder(this,getString(R.string.Native));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // One white-background style is built per loaded ad and applied to each template
                // that exists.
                NativeTemplateStyle styles=new NativeTemplateStyle.Builder()
                        .withMainBackgroundColor(new ColorDrawable(Color.WHITE))
                        .build();




                TemplateView template= findViewById(R.id.my_template);

                // The template is only present while its layout is shown
                if(template!=null){
                    template.setStyles(styles);
                    template.setVisibility(View.VISIBLE);
                    template.setNativeAd(nativeAd);
                }


                // The same NativeAd object is bound here too, so a layout that holds several
                // templates shows the same ad in each of them.
                template=findViewById(R.id.my_template2);

                if(template!=null){
                    template.setStyles(styles);
                    template.setVisibility(View.VISIBLE);
                    template.setNativeAd(nativeAd);
                }

                template=findViewById(R.id.my_template3);

                if(template!=null){
                    template.setStyles(styles);
                    template.setVisibility(View.VISIBLE);
                    template.setNativeAd(nativeAd);
                }


            }
        });
        // Loading is asynchronous; if no ad arrives, the callback never runs and the templates
        // keep the visibility their layout declares.
        AdLoader adLoader=builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());

        // These seven ids are top-level destinations, so they show the drawer icon instead of an
        // Up arrow.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_contactus,R.id.nav_updatenow,R.id.nav_morebookapps,R.id.nav_rateus,R.id.privacypolicy, R.id.nav_share)
                .setDrawerLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        // The listener set below replaces the item listener installed here, so every drawer tap
        // goes through the custom branches.
        NavigationUI.setupWithNavController(navigationView, navController);
        // Raises the drawer above its sibling views so its items receive touches.
        navigationView.bringToFront();

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected( MenuItem item) {
                // Only the contact and home items navigate inside the app, and the other matched
                // items start external activities; an item id matching no branch only closes the
                // drawer.
                if(item.getItemId()==R.id.nav_updatenow)
                {
                  viewmore= new Intent(Intent.ACTION_VIEW); viewmore.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.renlevio.speedycurrentaffair"));
                    startActivity(viewmore); }

                else if(item.getItemId()==R.id.nav_morebookapps)
                {
                    viewmore= new Intent(Intent.ACTION_VIEW); viewmore.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en-GB"));
                    startActivity(viewmore); }

                else if(item.getItemId()==R.id.nav_rateus)
                { String appPackageName = getApplicationContext().getPackageName();
                // The rating link is built from the runtime package name, so it follows the
                // installed application id.
                rateapp= new Intent(Intent.ACTION_VIEW); rateapp.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(rateapp); }
                else if(item.getItemId()==R.id.privacypolicy)
                {
                    privacy= new Intent(Intent.ACTION_VIEW);
                    privacy.setData(Uri.parse("https://policy-site.example/p/privacy-policy.html"));
                    startActivity(privacy);

                }
                else if(item.getItemId()==R.id.nav_share)
                {
                    // Plain-text share whose body ends with a store link built from the package
                    // name, shown through a chooser so the user picks the target app.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    String shareBody =getApplicationContext().getPackageName();
                    try {
                        shareBody = "https://play.google.com/store/apps/details?id=" + shareBody;
                    } catch (ActivityNotFoundException e) {
                        shareBody = "https://play.google.com/store/apps/details?id=" + shareBody;

                    }
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_TEXT, "Download Speedy Current Affair Book App Free and Read Anytime Anywhere.\n" + shareBody);
                    i.putExtra(Intent.EXTRA_SUBJECT, "Your Subject Here");
                    startActivity(Intent.createChooser(i, "Share Via"));

                }
                else if(item.getItemId()==R.id.nav_contactus)
               navController.navigate(R.id.nav_contactus);

                else if(item.getItemId()==R.id.nav_home)
                    navController.navigate(R.id.nav_home);
                // Reached after every branch, so the drawer closes whatever was tapped; returning
                // true marks the item as handled.
                drawer.closeDrawers();
                return true;
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The controller is looked up again instead of stored; navigateUp uses
        // mAppBarConfiguration to either pop the back stack or open the drawer, and super handles
        // the case where it returns false.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }
 /**
  * Maps the tapped row's id to a PDF file by its number: linear1 gives book1.pdf and linear37
  * gives book37.pdf. A view with any other id falls through the switch and nothing opens.
  */
 public void BooksAccess(View v)
 {
     switch (v.getId())
     {
         case R.id.linear1:
             dataSend("book1.pdf");
             break;
         case R.id.linear2:
             dataSend("book2.pdf");
             break;
         case R.id.linear3:
             dataSend("book3.pdf");
             break;
         case R.id.linear4:
             dataSend("book4.pdf");
             break;
         case R.id.linear5:
             dataSend("book5.pdf");
             break;
         case R.id.linear6:
             dataSend("book6.pdf");
             break;
         case R.id.linear7:
             dataSend("book7.pdf");
             break;
         case R.id.linear8:
             dataSend("book8.pdf");
             break;
         case R.id.linear9:
             dataSend("book9.pdf");
             break;
         case R.id.linear10:
             dataSend("book10.pdf");
             break;
         case R.id.linear11:
             dataSend("book11.pdf");
             break;
         case R.id.linear12:
             dataSend("book12.pdf");
             break;
         case R.id.linear13:
             dataSend("book13.pdf");
             break;
         case R.id.linear14:
             dataSend("book14.pdf");
             break;
         case R.id.linear15:
             dataSend("book15.pdf");
             break;
         case R.id.linear16:
             dataSend("book16.pdf");
             break;
         case R.id.linear17:
             dataSend("book17.pdf");
             break;
         case R.id.linear18:
             dataSend("book18.pdf");
             break;
         case R.id.linear19:
             dataSend("book19.pdf");
             break;
         case R.id.linear20:
             dataSend("book20.pdf");
             break;
         case R.id.linear21:
             dataSend("book21.pdf");
             break;
         case R.id.linear22:
             dataSend("book22.pdf");
             break;
         case R.id.linear23:
             dataSend("book23.pdf");
             break;
         case R.id.linear24:
             dataSend("book24.pdf");
             break;
         case R.id.linear25:
             dataSend("book25.pdf");
             break;
         case R.id.linear26:
             dataSend("book26.pdf");
             break;
         case R.id.linear27:
             dataSend("book27.pdf");
             break;
         case R.id.linear28:
             dataSend("book28.pdf");
             break;
         case R.id.linear29:
             dataSend("book29.pdf");
             break;
         case R.id.linear30:
             dataSend("book30.pdf");
             break;
         case R.id.linear31:
             dataSend("book31.pdf");
             break;
         case R.id.linear32:
             dataSend("book32.pdf");
             break;
         case R.id.linear33:
             dataSend("book33.pdf");
             break;
         case R.id.linear34:
             dataSend("book34.pdf");
             break;
         case R.id.linear35:
             dataSend("book35.pdf");
             break;
         case R.id.linear36:
             dataSend("book36.pdf");
             break;
         case R.id.linear37:
             dataSend("book37.pdf");
             break;
     }
 }
    /**
     * Starts PdfBooks with the file name under the extra key booksSend, which the receiving
     * activity must read with that same key.
     */
    void dataSend(String book)
    {
        Intent passbook=new Intent(MainActivity.this, PdfBooks.class);
        passbook.putExtra("booksSend",book);

        startActivity(passbook);
    }


    /**
     * Asks Play Core for update info and starts the flexible flow only when an update exists. The
     * install-state listener is registered at once, whatever the task later reports.
     */
    private void InAppUp()
    {
        appUpdateManager= AppUpdateManagerFactory.create(MainActivity.this);
        Task<AppUpdateInfo> appUpdateInfoTask =appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Both conditions are required; for example, an available update that allows only
                // the immediate type starts nothing here.
                if(appUpdateInfo.updateAvailability()==UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo,AppUpdateType.FLEXIBLE,MainActivity.this,UPDATE_CODE);

                    } catch (IntentSender.SendIntentException e) {
                        // A failure to launch the flow is only logged, and the app keeps running
                        // on its current version.
                        e.printStackTrace();
                        Log.d("updateError", "OnSuccess:"+e.toString());
                    }
                }
            }
        });

        appUpdateManager.registerListener(listener);
    }

    /**
     * Called on each install-state change; only DOWNLOADED acts, and states such as pending,
     * downloading or installing are ignored.
     */
    InstallStateUpdatedListener listener =installState -> {

        if (installState.installStatus() == InstallStatus.DOWNLOADED) // flexible update downloaded, ready to install

        { popup();
        } };

    /**
     * The snackbar is indefinite, so it stays until the user taps Reload, which calls
     * completeUpdate to install the downloaded update and restart the app.
     */
    private void popup() {
        // Anchored to the root content view so it appears over whichever fragment is on screen.
        Snackbar snackbar=Snackbar.make(findViewById(android.R.id.content),"App Update Alomost Done",Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Reload", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setTextColor(Color.parseColor("#FF0000"));
        snackbar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Every result, including one with UPDATE_CODE, is passed straight to the superclass and
        // not acted on here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {

        // Registered each time the activity becomes visible and paired with the unregister call in
        // onStop, so the receiver only runs while the screen is started.
        IntentFilter filter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeListner,filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Must match the registration in onStart, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(networkChangeListner);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the install-state listener added in InAppUp so the update manager stops calling
        // back into a destroyed activity.
        appUpdateManager.unregisterListener(listener);
        super.onDestroy();
    }
}
