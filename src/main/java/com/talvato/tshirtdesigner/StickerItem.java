package com.talvato.tshirtdesigner;

/**
 * One cell of the sticker and shape grids: the asset path of its thumbnail and of the full picture
 * that a tap puts on the canvas.
 */
public class StickerItem {

    String smallPath;
    String normalPath;

    public StickerItem(String smallPath, String normalPath) {
        this.smallPath = smallPath;
        this.normalPath = normalPath;
    }
}
