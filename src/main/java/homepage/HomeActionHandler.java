/*
 * Acts as the home fragment's item-click listener and config listener at once; the kind fixed in
 * the constructor decides which of the two calls does any work, and the other does nothing. Both
 * calls stop when the fragment has no context. A category tap shows the shared loading dialog and
 * asks for the figure through the fragment's disposable, leaving the answer to
 * IpTypeSelectCallback. Config readiness turns each matching HOME_ACTIVITY entry into a banner
 * view.
 */
package homepage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.soltevik.bkgc.entity.HomeActivityBean;
import com.soltevik.bkgc.entity.config.HotBean;
import com.soltevik.bkgc.entity.response.IPTypeBean;
import com.soltevik.bkgc.ui.home.home.HomeCouponLayout;
import com.soltevik.bkgc.ui.home.home.HomeCustomLayout;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;

import java.util.List;

import account.AccountManager;
import adapter.OnItemClickListener;
import app.config.ConfigListener;
import app.home.ui.IpTypeSelectCallback;
import common.CommonUtils;
import dialog.DialogUtils;
import task.TaskType;

/**
 * The home screen's actions, by kind: 0 a tap on a category of the grid, 1 a tap on a hot item,
 * 2 the HOME_ACTIVITY setting, which builds the coupon banner (top) and the custom banner (bottom).
 */
public final class HomeActionHandler implements OnItemClickListener, ConfigListener {
    public final HomeFragment fragment;
    public final int kind;

    public HomeActionHandler(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(Object item, int position) {
        Context context = fragment.getContext();
        // A detached fragment has no context, so the tap is dropped.
        if (context == null) {
            return;
        }
        if (kind == 0) {
            // A guest signs in first; the category's figure is asked for after that.
            if (!AccountManager.getInstance().isLoggedIn()) {
                LoginActivity.Companion.start(context, 2, null);
                return;
            }
            IPTypeBean bean = (IPTypeBean) item;
            // Replaces any loading dialog DialogUtils already shows; the null message selects the
            // default loading text.
            DialogUtils.showLoading(context, null);
            fragment.disposable.getIpInfo(bean.getId(), new IpTypeSelectCallback(fragment, bean));
        } else if (kind == 1) {
            // A hot item plays its video, or else follows its link.
            HotBean bean = (HotBean) item;
            // A video takes precedence when both fields are set; with neither set, the tap does
            // nothing.
            if (!TextUtils.isEmpty(bean.getVideo())) {
                VideoDetailActivity.start(context, bean.getVideo(), bean.getDesc(), bean.getImage());
            } else if (!TextUtils.isEmpty(bean.getUrl())) {
                CommonUtils.handleDeepLink(fragment.requireActivity(), Uri.parse(bean.getUrl()));
            }
        }
    }

    @Override
    public void onConfigReady() {
        // Kind 2 only, and only while attached, since each banner view is built with the
        // fragment's context.
        if (kind != 2 || fragment.getContext() == null) {
            return;
        }
        List<HomeActivityBean> list = fragment.bus.getList(TaskType.HOME_ACTIVITY);
        // Entries of any other type are skipped; two coupon entries would add two views, with
        // couponLayout keeping the later one.
        for (HomeActivityBean bean : list) {
            if ("coupon".equals(bean.getType())) {
                HomeCouponLayout coupon = new HomeCouponLayout(fragment.getContext(), null, 0);
                fragment.topLayout.addView(coupon);
                fragment.couponLayout = coupon;
                coupon.setConfigBean(bean);
            } else if ("custom".equals(bean.getType())) {
                HomeCustomLayout custom = new HomeCustomLayout(fragment.getContext(), null, 0);
                fragment.bottomLayout.addView(custom);
                fragment.customLayout = custom;
                custom.setConfigBean(bean);
            }
        }
    }
}
