/*
 * Handles the response to a request tied to one IPTypeBean and first dismisses the loading dialog.
 * With no data it opens figure selection for that type's id. With data it opens the generate
 * screen using the returned IPBean's id, images, voice and text codes and custom text flag. On
 * error it hands the error code and the type name to HomeFragment.openBuyOrSubscription.
 */
package app.home.ui;

import androidx.fragment.app.FragmentActivity;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.IPBean;
import com.soltevik.bkgc.entity.response.IPTypeBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.selectfigure.SelectFigureActivity;

import app.dialog.DialogUtils;
import app.net.callback.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class IpTypeSelectCallback extends ApiCallback {
    public final HomeFragment fragment;
    public final IPTypeBean ipType;

    @Override
    public void onSuccess(Object result) {
        BaseResponseBean responseBean = (BaseResponseBean) result;
        Intrinsics.checkNotNullParameter(responseBean, "responseBean");
        DialogUtils.dismissLoading();
        if (responseBean.getData() == null) {
            SelectFigureActivity.start(this.fragment.getContext(), this.ipType.getId());
            return;
        }
        IPBean data = (IPBean) responseBean.getData();
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        FragmentActivity activity = this.fragment.requireActivity();
        Long id = null;
        if (data != null) {
            id = data.getId();
        }
        // Returned data without an id throws NullPointerException here, before the generate screen
        // starts.
        Intrinsics.checkNotNull(id);
        GenerateActivity.start(activity, id, data.getUrl(), data.getBackgroundUrl(), data.getVoiceCode(), data.getTextCode(), data.getCanCustomText());
    }

    public IpTypeSelectCallback(HomeFragment fragment, IPTypeBean ipType) {
        super();
        this.fragment = fragment;
        this.ipType = ipType;
    }

    @Override
    public void onError(String msg, int errorCode) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        DialogUtils.dismissLoading();
        // String.valueOf turns a null name into the text null.
        fragment.openBuyOrSubscription(errorCode, String.valueOf(ipType.getName()));
    }
}
