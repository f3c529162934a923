/*
 * Subclass of AppCompatImageView with no added behaviour, keeping only the constructor that layout
 * inflation calls.
 */
package com.raltebex.gramophone.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of row action icons.
 */
public class IconImageView extends AppCompatImageView {
    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
