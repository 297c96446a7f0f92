/*
 * Checks which ad network a screen uses and how interstitials rotate. It writes preferences first,
 * then reads the log lines the ad classes write under the AdMob and FacebookAds tags. Each shown
 * interstitial appears as one log message, and shown() turns those messages into an ordered list
 * of placement ids.
 */
package com.norvatec.flashlight_project.Ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvatec.flashlight_project.Preferences;
import com.norvatec.flashlight_project.R;
import com.norvatec.flashlight_project.ambulance.AmbulanceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void sound() {
        // Gives every media source a 1000 ms duration, so a MediaPlayer created by the screens can
        // be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private void store(String key, String value) {
        // commit writes immediately, so a screen built on the next line already reads the value.
        context.getSharedPreferences(Preferences.file_name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    private static List<String> shown(String tag) {
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith("interstitial shown ")) {
                // For example, "interstitial shown stored-fb" yields "stored-fb"; other messages
                // under the tag are ignored.
                shown.add(item.msg.substring("interstitial shown ".length()));
            }
        }
        return shown;
    }

    private static String bannerText(View container) {
        // Assumes the banner is the container's first child and is a TextView.
        return ((TextView) ((android.view.ViewGroup) container).getChildAt(0)).getText().toString();
    }

    @Test
    public void screenPreferencePicksTheBannerAndTheInterstitialOnBack() {
        store(Preferences.ambulance_ad, "facebook");
        AmbulanceActivity facebook = Robolectric.buildActivity(AmbulanceActivity.class).setup().get();
        LinearLayout fbContainer = facebook.findViewById(R.id.fb_banner_container);
        assertEquals(View.VISIBLE, fbContainer.getVisibility());
        assertEquals(View.GONE, facebook.findViewById(R.id.admob_banner_container).getVisibility());
        assertEquals("Facebook banner fb-banner-placement", bannerText(fbContainer));
        facebook.onBackPressed();
        assertEquals(List.of("fb-interstitial-placement"), shown("FacebookAds"));

        // Replacing the network preference switches the next ambulance screen to AdMob, where the
        // stored banner id takes precedence over the built-in one.
        store(Preferences.ambulance_ad, "");
        store(Preferences.admob_banner, "stored-banner");
        AmbulanceActivity admob = Robolectric.buildActivity(AmbulanceActivity.class).setup().get();
        FrameLayout frame = admob.findViewById(R.id.frame_adView);
        assertEquals(View.VISIBLE, admob.findViewById(R.id.admob_banner_container).getVisibility());
        assertEquals(View.GONE, admob.findViewById(R.id.fb_banner_container).getVisibility());
        assertEquals("AdMob banner stored-banner", bannerText(frame));
        admob.onBackPressed();
        // Only the AdMob tag is read, so the Facebook interstitial shown earlier does not appear
        // here.
        assertEquals(List.of("admob-interstitial-2dollar"), shown("AdMob"));
    }

    @Test
    public void admobInterstitialTiersShowInOrderAndStoredIdsOverride() {
        store(Preferences.admob_halfdollar_intes, "stored-halfdollar");
        Custom_Admob_banner ads = new Custom_Admob_banner(context);
        // Five calls but only four shows: the tiers run from 2dollar down to normal once each, and
        // the fifth call adds nothing. The stored half-dollar id takes that tier's place.
        for (int i = 0; i < 5; i++) {
            ads.display_intestitial_ad();
        }
        assertEquals(List.of("admob-interstitial-2dollar", "admob-interstitial-1dollar", "stored-halfdollar", "admob-interstitial-normal"), shown("AdMob"));
    }

    @Test
    public void facebookInterstitialReloadsOnceShown() {
        Custom_fb_ads ads = new Custom_fb_ads(context);
        ads.display_intestitial();
        // The second call right after the first shows nothing; the later call on the same instance
        // at the end shows again, under its built-in placement id.
        ads.display_intestitial();
        assertEquals(1, shown("FacebookAds").size());
        store(Preferences.fb_intestitial, "stored-fb");
        // A new instance reads the stored id when it is created; the first instance keeps the
        // built-in placement.
        new Custom_fb_ads(context).display_intestitial();
        ads.display_intestitial();
        assertEquals(List.of("fb-interstitial-placement", "stored-fb", "fb-interstitial-placement"), shown("FacebookAds"));
    }
}
