package customphoto;

import com.soltevik.bkgc.entity.request.CreateCustomPhotoParams;

import app.base.BaseRecyclerAdapter;

/**
 * The list of one's own custom figures; its rows hand a tapped figure to onItemClickListener
 * through GenerateItemClickListener (kind 3).
 */
public abstract class CustomPhotoParamsAdapter extends BaseRecyclerAdapter<CreateCustomPhotoParams> {
}
