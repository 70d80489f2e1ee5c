package com.pdfnative;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the native PDF library, which can't be had here. It opens a PDF file (the file must
 * exist and start with "%PDF") and renders any page as a blank white bitmap of the asked size.
 */
public class NativePdfDocument {
    private NativePdfDocument() {
    }

    public static NativePdfDocument open(String path) throws IOException {
        byte[] head = new byte[4];
        FileInputStream in = new FileInputStream(path);
        try {
            if (in.read(head) != head.length || !"%PDF".equals(new String(head, "US-ASCII"))) {
                throw new IOException("Not a PDF file: " + path);
            }
        } finally {
            in.close();
        }
        return new NativePdfDocument();
    }

    /** Any page index from 0 is accepted. */
    public Bitmap renderPage(int page, int width, int height) {
        if (page < 0) {
            throw new IllegalArgumentException("No page " + page);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    public void close() {
    }
}
