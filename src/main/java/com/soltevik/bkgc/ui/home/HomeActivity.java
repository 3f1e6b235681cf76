/*
 * Hosts the app's main screen: a pager of two pages, Home and Creations, driven by a bottom tab
 * bar with one tab built per TabItem. start launches it with an optional deep link, which onCreate
 * hands to CommonUtils before any views are looked up. onCreate fills tabs before creating the
 * pager adapter with this activity, then attaches the tab and page listeners, each given the
 * activity. Billing events arriving through onEventMessage either jump back to the first page or
 * open a downloaded package for installation.
 */
package com.soltevik.bkgc.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.appsflyer.AppsFlyerLib;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.home.work.WorkChannelFragment;
import com.soltevik.bkgc.widget.CustomTabView;
import com.soltevik.bkgc.widget.CustomViewPager;
import com.cangyu.elevenlabs.R;
import com.google.android.material.tabs.TabLayout;

import account.AccountManager;
import action.TabPostRunnable;
import annotations.RegisterEvents;
import base.BaseActivity;
import common.CommonUtils;
import billing.BillingEvent;
import app.handlers.DeviceAndDbFunctions;
import listener.PageChangeListener;
import listener.TabSelectedListener;
import task.TaskManager;
import task.TaskType;
import update.AutoUpdateCallback;
import utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RegisterEvents
public class HomeActivity extends BaseActivity {
    public Boolean tabEnabled = true;
    public Boolean pageEnabled = true;
    public Boolean scrollEnabled = true;

    /**
     * Created in onCreate just before the UPDATE_AUTO subscription that is made on it.
     */
    public TaskManager bus;

    public CustomViewPager viewPager; // view pager
    public TabLayout tabLayout; // bottom layout
    /**
     * Filled in onCreate in display order; index i matches the i-th tab added in the loop below.
     */
    public List<TabItem> tabs;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Returns silently on a null context. A non-Activity context such as an application or service
     * context has no task to start into, so Android requires FLAG_ACTIVITY_NEW_TASK there; the
     * deep link, when present, travels as the intent data that onCreate reads back.
     */
    public static void start(Context context, Uri deepLink) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, HomeActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (deepLink != null) {
            intent.setData(deepLink);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // Assign bus variable
        bus = new TaskManager();

        // Handle deep link if exists
        Uri deepLink = getIntent().getData();
        if (deepLink != null) {
            CommonUtils.handleDeepLink(this, deepLink);
        }

        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);

        if (AccountManager.getInstance().isLoggedIn()) {
            // Ties analytics sessions to the account id, so it is skipped when no one is logged
            // in.
            AppsFlyerLib.getInstance().setCustomerIdAndLogSession(AccountManager.getInstance().getUserId(), this);
        }

        // subscribe to the auto update task
        bus.subscribe(TaskType.UPDATE_AUTO, new AutoUpdateCallback(this));

        new TaskManager().execute(DeviceAndDbFunctions.tvSelector);

        // prepare items for creating view pager
        tabs = new ArrayList<>();
        tabs.add(new HomeActivity.TabItem(R.mipmap.ic_home_s, R.mipmap.ic_home_n, "Home", new HomeFragment()));
        tabs.add(new HomeActivity.TabItem(R.mipmap.ic_works_s, R.mipmap.ic_works_n, "Creations", new WorkChannelFragment()));
        // tabs is complete before the adapter is built with this activity.
        viewPager.setAdapter(new HomePagerAdapter(this, getSupportFragmentManager()));

        int size = tabs.size();

        // added tab layout items and customView with config
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            CustomTabView customTabView = new CustomTabView(this);
            tab.setCustomView(customTabView);
            int iconSelected = tabs.get(i).iconSelected;
            int iconNormal = tabs.get(i).iconNormal;
            String title = tabs.get(i).title;
            customTabView.selectedIcon = iconSelected;
            customTabView.normalIcon = iconNormal;
            ImageView iconView = customTabView.iconView;
            iconView.setImageResource(customTabView.isSelected() ? iconSelected : iconNormal);
            customTabView.titleView.setText(title);
            tabLayout.addTab(tab);
        }

        // listen for tab selection
        TabSelectedListener tabSelectedListener = new TabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // View.post queues the runnable on the UI thread, so it runs after the tabs above have
        // been added.
        tabLayout.post(new TabPostRunnable(this));

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * One bottom tab: selected and normal icon resource ids, its label and its page fragment,
     * built once in onCreate.
     */
    public static class TabItem {
        public int iconSelected;
        public int iconNormal;
        public String title;
        public BaseFragment fragment;

        public TabItem(int iconSelected, int iconNormal, String title, BaseFragment fragment) {
            this.iconSelected = iconSelected;
            this.iconNormal = iconNormal;
            this.title = title;
            this.fragment = fragment;
        }
    }

    @Override
    public void onEventMessage(final BillingEvent bean) {
        // Type 6 returns the pager to the first page, Home; type 7 expects a String file path and
        // ignores any other payload.
        if (bean.type == 6) {
            viewPager.setCurrentItem(0);
        } else if (bean.type == 7) {
                Object data = bean.data;
                if(data instanceof String){
                    String path = (String)data;
                    File file = new File(path);
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    Uri apkUri;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //Android7.0以上
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//增加读取权限
                        apkUri = FileProvider.getUriForFile(this, AppUtils.getFileProviderAuthority(this), file);
                    } else {
                        apkUri = Uri.fromFile(file);
                    }
                    // The package-archive MIME type routes the intent to the system package
                    // installer.
                    install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    startActivity(install);
                }
        }
    }
}
