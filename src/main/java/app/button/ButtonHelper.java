/*
 * Builds and keeps the background of a MaterialButton: a RippleDrawable whose content is an inset
 * LayerDrawable of two MaterialShapeDrawables and whose mask is a third of the same shape.
 * updateInternalBackground creates the whole stack from the public fields and stores it in
 * layerDrawable. The getters then pull layers back out by fixed index, so they return null until
 * that first build. refreshColors and setShapeAppearanceModel change the existing layers in place,
 * while updatePadding moves the vertical insets and shifts the button padding to match.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public class ButtonHelper {
    @NonNull
    public final MaterialButton button;
    @Nullable
    public ShapeAppearanceModel shapeAppearance;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    @Nullable
    public ColorStateList backgroundTint;
    @Nullable
    public PorterDuff.Mode tintMode;
    @Nullable
    public ColorStateList rippleColor;
    @Nullable
    public ColorStateList strokeColor;
    @Nullable
    public Drawable maskDrawable;
    /**
     * Holds the RippleDrawable set as the button background, typed by its LayerDrawable
     * superclass; null until updateInternalBackground runs.
     */
    @Nullable
    public LayerDrawable layerDrawable;
    public boolean useSurfaceColor = false;

    public boolean backgroundInitialized = false;
    public boolean toggleable = false;
    public boolean checked;

    public int elevation;

    public ButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    public final void updateInternalBackground() {
        // Visible layer: filled with backgroundTint and outlined with strokeWidth and strokeColor.
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        backgroundDrawable.initializeElevationOverlay(this.button.getContext());
        backgroundDrawable.setTintList(backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            backgroundDrawable.setTintMode(mode);
        }
        backgroundDrawable.setStroke(this.strokeWidth, this.strokeColor);


        MaterialShapeDrawable surfaceDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        // A transparent fill means this layer shows only its stroke, drawn under the background
        // layer.
        surfaceDrawable.setTint(Color.TRANSPARENT);
        surfaceDrawable.setStroke(this.strokeWidth, this.useSurfaceColor ? MaterialColors.getColor(this.button,
                R.attr.colorSurface) : Color.TRANSPARENT);

        MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable(this.shapeAppearance);

        this.maskDrawable = maskDrawable;
        // The ripple is clipped to the mask's opaque area, so an opaque white fill limits it to
        // exactly the button shape.
        maskDrawable.setTint(Color.WHITE);


        ColorStateList rippleColor = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);

        // Order is fixed: getShapeLayer reads index 0 as the surface-stroke layer and index 1 as
        // the background layer.
        Drawable[] ds = {surfaceDrawable, backgroundDrawable};

        LayerDrawable layers = new LayerDrawable(ds);

        // The insets shrink both shape layers inside the view bounds; with insetTop 6 the shapes
        // start 6 pixels below the top edge.
        Drawable drawable = new InsetDrawable(layers, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);

        button.setBackground(this.layerDrawable = new RippleDrawable(
                rippleColor,
                drawable,
                maskDrawable
        ));
        // Elevation is set afterwards because getMaterialShape finds the background layer through
        // layerDrawable, which is only assigned in the setBackground call above.
        MaterialShapeDrawable materialShape = this.getMaterialShape();
        if (materialShape != null) {
            materialShape.setElevation(this.elevation);
        }
    }

    @Nullable
    public MaterialShapeDrawable getMaterialShape() {
        return this.getShapeLayer(false);
    }

    // Layer 0 of the ripple is an inset around the layers {stroke, background}
    @Nullable
    public final MaterialShapeDrawable getShapeLayer(boolean forStroke) {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            LayerDrawable layers = (LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable();
            // The casts rely on the exact stack from updateInternalBackground: ripple layer 0 is
            // the InsetDrawable, and inside it false picks index 1 (background) and true picks
            // index 0 (surface stroke).
            return (MaterialShapeDrawable) layers.getDrawable(!forStroke ? 1 : 0);
        } else {
            return null;
        }
    }

    @Nullable
    public Shapeable getInnerShape() {
        LayerDrawable layerDrawable = this.layerDrawable;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            // The ripple built here has content and mask as its two layers, so index 1, the mask
            // shape, is returned.
            return this.layerDrawable.getNumberOfLayers() > 2 ? (Shapeable) this.layerDrawable.getDrawable(2) : (Shapeable) this.layerDrawable.getDrawable(1);
        } else {
            return null;
        }
    }

    @Nullable
    public final MaterialShapeDrawable getStrokeShape() {
        return this.getShapeLayer(true);
    }

    /**
     * Reapplies strokeWidth, strokeColor and useSurfaceColor to the existing layers without a
     * rebuild; tint and shape stay as they are.
     */
    public final void refreshColors() {

        MaterialShapeDrawable materialShape = getMaterialShape();
        MaterialShapeDrawable strokeShape = getStrokeShape();

        if (materialShape != null) {
            materialShape.setStroke(this.strokeWidth, this.strokeColor);
            if (strokeShape != null) {
                strokeShape.setStroke(this.strokeWidth, this.useSurfaceColor ? MaterialColors.getColor(this.button,
                        R.attr.colorSurface) : Color.TRANSPARENT);
            }
        }
    }

    public void setShapeAppearanceModel(@NonNull ShapeAppearanceModel shapeAppearanceModel) {
        // Stored first so a later rebuild uses it; the background, stroke and mask layers already
        // built are reshaped in place.
        this.shapeAppearance = shapeAppearanceModel;
        if (this.getMaterialShape() != null) {
            MaterialShapeDrawable backgroundDrawable = this.getMaterialShape();
            backgroundDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (this.getStrokeShape() != null) {
            MaterialShapeDrawable strokeDrawable = this.getStrokeShape();
            strokeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }

        if (this.getInnerShape() != null) {
            Shapeable maskDrawable = this.getInnerShape();
            maskDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Sets the top and bottom insets and shifts padding by the same difference, so the content
     * keeps its place within the shapes: with insetTop 6, paddingTop 12 and top 10, paddingTop
     * becomes 16.
     */
    public final void updatePadding(int top, int bottom) {
        int padStart = button.getPaddingStart();
        int padTop = this.button.getPaddingTop();
        int padEnd = this.button.getPaddingEnd();
        int padBottom = this.button.getPaddingBottom();
        int previousTop = this.insetTop;
        int previousBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // The new insets reach the drawable only through a rebuild, which happens here while
        // backgroundInitialized is false.
        if (!this.backgroundInitialized) {
            this.updateInternalBackground();
        }

        this.button.setPaddingRelative(
                padStart,
                padTop + top - previousTop,
                padEnd,
                padBottom + bottom - previousBottom
        );
    }
}
