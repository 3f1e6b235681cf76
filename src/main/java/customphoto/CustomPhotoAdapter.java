package customphoto;

import com.soltevik.bkgc.entity.CustomPhotoDeftBean;

import app.base.BaseRecyclerAdapter;

/**
 * The list of default custom photos; its rows hand a tapped photo to onItemClickListener through
 * GenerateItemClickListener (kind 4).
 */
public abstract class CustomPhotoAdapter extends BaseRecyclerAdapter<CustomPhotoDeftBean.CustomPhotoInfoBean> {
}
