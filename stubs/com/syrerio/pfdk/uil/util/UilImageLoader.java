// Stand-in for the uil UI library (com.syrerio.pfdk.uil), written from our callers; no part of the product.
package com.syrerio.pfdk.uil.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads an image from the class path by its resource name; a missing image is a blank placeholder,
 * framed so it can be seen, of the size the name ends with ("..._24.gif" is 24 by 24, else 16).
 */
public class UilImageLoader {

    public static ImageIcon getImageIcon(String name) {
        URL url = name == null ? null : UilImageLoader.class.getClassLoader().getResource(name);
        if (url != null)
            return new ImageIcon(url);
        int size = name != null && name.matches(".*_24(\\.\\w+)?") ? 24 : 16;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.GRAY);
        g.drawRect(2, 2, size - 5, size - 5);
        g.dispose();
        return new ImageIcon(image);
    }
}
