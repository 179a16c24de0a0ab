/*
 * Checks the home tab's banner and recommended-product pagers, the links that open WebActivity,
 * and the update notice shown on start. home builds a fresh MainActivity for each call and returns
 * its decor view. web checks that the next started screen is a WebActivity with the expected title
 * and loaded URL. card finds a recommended page by its title, because a ViewPager keeps only some
 * pages as children, and their child order need not match their item positions.
 */
package com.torleren.sjsapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.ProductDetailActivity;
import com.torleren.sjsapp.ui.activity.RegisterActivity;
import com.torleren.sjsapp.ui.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 (home tab), 26 (web pages), 28 (update check). */
public class HomeTest extends JobTestBase {

    private View home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
    }

    private void web(String title, String url) {
        WebActivity web = next(WebActivity.class);
        assertEquals(title, text(web.getWindow().getDecorView(), R.id.nav_title));
        // The WebView shadow records the last URL the view was asked to load, without fetching it.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_web)).getLastLoadedUrl());
    }

    /** The recommended-product page that shows the given title. */
    private static View card(ViewPager pager, String title) {
        // Only attached children are searched, so the page must be within the pager's kept range.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(text(page, R.id.view_home_target_title))) return page;
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void homeTabFillsPagersAndBannersOpenTheirTargets() throws Exception {
        View root = home();
        ViewPager banners = root.findViewById(R.id.home_viewpager);
        ViewPager targets = root.findViewById(R.id.home_target_viewpager);
        waitFor(() -> banners.getAdapter() != null && targets.getAdapter() != null && targets.getChildCount() > 1);
        // Three banners give three indicator circles, counted by drawing the indicator onto a
        // bitmap canvas and reading the circle paints from ShadowCanvas.
        assertEquals(3, banners.getAdapter().getCount());
        View indicator = root.findViewById(R.id.home_indicator);
        Canvas canvas = new Canvas(Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888));
        indicator.draw(canvas);
        assertEquals(3, ((ShadowCanvas) Shadow.extract(canvas)).getCirclePaintHistoryCount());

        // Four recommended products; the experience product's card shows its total financing
        // amount.
        assertEquals(4, targets.getAdapter().getCount());
        assertEquals("融资金额10000000.00元", text(card(targets, "新手体验标"), R.id.view_home_target_tv_total_amount));
        click(root, R.id.home_target_left_arrow);
        // At the first page, the left arrow stays at item 0.
        assertEquals(0, targets.getCurrentItem());
        click(root, R.id.home_target_right_arrow);
        click(root, R.id.home_target_right_arrow);
        assertEquals(2, targets.getCurrentItem());
        click(root, R.id.home_target_left_arrow);
        assertEquals(1, targets.getCurrentItem());
        targets.setCurrentItem(3, false); // pages that the pager drops on the way leave it
        targets.setCurrentItem(1, false);
        // After jumping to 3 and back to 1, three pages remain attached: item 1 and its neighbours
        // on each side, under the default off-screen limit of one. So the pages left behind at 3
        // were removed.
        assertEquals(3, targets.getChildCount());
        click(card(targets, "新手专享标"), R.id.view_home_target_tv_detail);
        assertEquals("L1002", next(ProductDetailActivity.class).getIntent().getStringExtra("loanId"));

        // Banner 0 links to a web page, while banner 1 opens a product detail whose title loads
        // asynchronously.
        banners.getChildAt(0).performClick();
        web("新手福利", "http://wap.finance.example/activity/newcomer");
        banners.getChildAt(1).performClick();
        View detail = next(ProductDetailActivity.class).getWindow().getDecorView();
        waitFor(() -> text(detail, R.id.product_detail_tv_title).equals("新手专享标"));
    }

    @Test
    public void homeLinksMeRowsAndRegisterClausesOpenWebPages() throws Exception {
        View root = home();
        click(root, R.id.home_story);
        web("关于我们", "http://testwx.finance-site.example/about");
        click(root, R.id.home_safe);
        web("安全保障", "http://wap.finance.example/faq/insurance");
        click(root, R.id.home_FAQ);
        web("常见问题", "http://testwx.finance-site.example/faq");

        // The me tab's FAQ and about rows, and the login prompt's link, open the same pages as the
        // home links.
        click(root, R.id.main_tab_me);
        ViewGroup rows = root.findViewById(R.id.me_ll_items);
        rows.getChildAt(0).performClick();
        web("常见问题", "http://testwx.finance-site.example/faq");
        rows.getChildAt(1).performClick();
        web("关于我们", "http://testwx.finance-site.example/about");
        click(root.findViewById(R.id.me_login_view), R.id.me_login_faq); // the login prompt's link
        web("常见问题", "http://testwx.finance-site.example/faq");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register form is reached from the login screen's right navigation button.
        click(login.getWindow().getDecorView(), R.id.nav_right_layout);
        View form = next(RegisterActivity.class).getWindow().getDecorView();
        click(form, R.id.register_tv_rules);
        web("服务协议", "http://wap.finance-site.example/agreement/service");
        click(form, R.id.register_tv_clauses);
        web("隐私条款", "http://wap.finance-site.example/agreement/privacy");
    }

    @Test
    public void mainStartTellsOfNewerVersion() throws Exception {
        home();
        // The version check replies asynchronously, so the test waits for its toast.
        waitFor(() -> "发现新版本1.1，请及时更新".equals(toast()));
    }
}
