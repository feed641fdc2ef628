/*
 * Holds two drawables, drawableSRC and drawableOnSRC, with plain getters and setters.
 * Method.listEmoji builds six such pairs, each from a src resource and its matching onsrc
 * resource.
 */
package com.zalvabex.fors8.fors8edge.forgalaxys8.free.models;

import android.graphics.drawable.Drawable;

public class EmojiModel {
    private Drawable drawableSRC;
    private Drawable drawableOnSRC;

    public EmojiModel(Drawable drawableSRC, Drawable drawableOnSRC) {
        this.drawableSRC = drawableSRC;
        this.drawableOnSRC = drawableOnSRC;
    }

    public Drawable getDrawableSRC() {
        return drawableSRC;
    }

    public void setDrawableSRC(Drawable drawableSRC) {
        this.drawableSRC = drawableSRC;
    }

    public Drawable getDrawableOnSRC() {
        return drawableOnSRC;
    }

    public void setDrawableOnSRC(Drawable drawableOnSRC) {
        this.drawableOnSRC = drawableOnSRC;
    }
}
