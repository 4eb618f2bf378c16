package com.callalin.flows.commons.pullrefresh;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewRotationHelper {

    private final ImageView mImageView;

    private Matrix mMatrix;
    private float mRotationPivotX, mRotationPivotY;

    public ImageViewRotationHelper(ImageView imageView) {
        mImageView = imageView;
    }

    /**
     * Set the angle of rotation for the Drawable
     *
     * @param angle - Angle Of Rotation In Degrees
     */
	public void setRotation(float angle) {
        if (mMatrix == null) {
            mMatrix = new Matrix();

            // Load the Matrix to be converted
            final Drawable imageDrawable = mImageView.getDrawable();

            if (imageDrawable != null) {
                mRotationPivotX = Math.round(imageDrawable.getIntrinsicWidth() / 2f);
                mRotationPivotY = Math.round(imageDrawable.getIntrinsicHeight() / 2f);
            }
        }
        // Perform Rotation and set Angle
        mMatrix.setRotate(angle, mRotationPivotX, mRotationPivotY);

        mImageView.setImageMatrix(mMatrix);
    }

}
