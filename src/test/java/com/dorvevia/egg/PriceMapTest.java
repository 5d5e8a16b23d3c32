/*
 * Tests the price map tab inside MainActivity_: after login, clicking the tab button and reading
 * page 1 of the view pager gives the PriceFm under test. Tests wait on the fragment's private
 * mMarkers list, which starts null and is replaced by a new list when a province tap loads its
 * cities. Marker titles carry an area name and its number of quoted areas, and a city tap starts
 * PriceAc_ with that city's code. Other tests detach and reattach the fragment, and empty the
 * chicken prices to get the subscribe offer.
 */
package com.dorvevia.egg;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.dorvevia.egg.Main.Activity.MainActivity_;
import com.dorvevia.egg.TabPrice.Fragment.PriceFm;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.ui.AreaSub.Activity.AreaSubAc_;
import com.dorvevia.egg.ui.Price.Activity.PriceAc_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** The "查蛋价" tab: province markers, a province tap loads its cities, a city tap opens its prices. */
public class PriceMapTest extends AppTest {

    private PriceFm openPriceTab() {
        login("13800000000");
        MainActivity_ main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
        main.findViewById(R.id.tv_dorvevia_price).performClick();
        ViewPager pager = field(main, "viewpager");
        // The tab button is clicked before the pager's page 1 is read, so that the price page is
        // the one shown.
        return (PriceFm) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
    }

    private static List<String> titles(List<Marker> markers) {
        List<String> out = new ArrayList<>();
        for (Marker m : markers) out.add(m.getTitle());
        return out;
    }

    @Test
    public void provinceTapShowsCitiesAndCityTapOpensItsPrices() {
        PriceFm fm = openPriceTab();
        // mMarkers is still null until the province reply has been drawn.
        waitUntil(() -> field(fm, "mMarkers") != null);
        List<Marker> provinces = field(fm, "mMarkers");
        assertEquals("[山东省有4区报价, 河南省有4区报价, 河北省有3区报价]", titles(provinces).toString());
        // the map's location layer started the AMap location client (it gets no fix here)
        assertNotNull(field(fm, "mLocationClient"));

        fm.onMarkerClick(provinces.get(1));
        // Waits for a different list object, since the city load replaces mMarkers instead of
        // changing it in place.
        waitUntil(() -> field(fm, "mMarkers") != provinces);
        List<Marker> cities = field(fm, "mMarkers");
        assertEquals("[郑州市有2区报价, 洛阳市有2区报价]", titles(cities).toString());

        fm.onMarkerClick(cities.get(1));
        Intent next = nextStarted();
        assertEquals(PriceAc_.class.getName(), next.getComponent().getClassName());
        // The extra is the city code as a string: 410300 for the second city marker, Luoyang.
        assertEquals("410300", next.getStringExtra("areaId"));
    }

    @Test
    public void recreatedViewDrawsOnItsOwnMap() {
        PriceFm fm = openPriceTab();
        waitUntil(() -> field(fm, "mMarkers") != null);
        // the view goes and comes back, as a pager with fewer kept pages or the back stack does it
        fm.getFragmentManager().beginTransaction().detach(fm).commitNow();
        fm.getFragmentManager().beginTransaction().attach(fm).commitNow();
        MapView mapView = field(fm, "mapView");
        // The fragment's map must be the new MapView's map, otherwise markers would be drawn on
        // the map of the destroyed view.
        assertSame(mapView.getMap(), field(fm, "map"));
        // the location client released with the old map starts again with the new one
        assertNotNull(field(fm, "mLocationClient"));
        // The three province markers must appear again on the new map.
        waitUntil(() -> mapView.getMap().getMapScreenMarkers().size() == 3);
    }

    @Test
    public void dayWithoutPricesOffersToSubscribeChickenAreas() {
        // With no chicken prices, the tab gets an empty day.
        server.clearPrices("chicken", 0);
        PriceFm fm = openPriceTab();
        DialogOfDoubleButton offer = dialogSaying(DialogOfDoubleButton.class, "今日蛋价未更新");
        // An empty day still leaves mMarkers as an empty list, not null.
        assertEquals(0, ((List<?>) field(fm, "mMarkers")).size());
        offer.findViewById(R.id.tv_right_bt).performClick();
        Intent next = nextStarted();
        assertEquals(AreaSubAc_.class.getName(), next.getComponent().getClassName());
        assertEquals("chicken", next.getStringExtra("type"));
    }
}
