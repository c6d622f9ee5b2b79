/*
 * Stand-in for the MuPDF renderer's document core (a renderer that is not rebuilt here): it opens
 * the file, refuses one that is not a PDF, and counts its pages; it draws nothing.
 */
package com.artifex.mupdf;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final int pageCount;

    public MuPDFCore(Context context, String filename) throws Exception {
        String text = read(new File(filename));
        if (!text.startsWith("%PDF-")) {
            throw new Exception("not a PDF: " + filename);
        }
        int pages = 0;
        Matcher matcher = PAGE.matcher(text);
        while (matcher.find()) {
            pages++;
        }
        if (pages == 0) {
            throw new Exception("no pages in " + filename);
        }
        pageCount = pages;
    }

    public int countPages() {
        return pageCount;
    }

    /** Releases the document; this stand-in read the file whole and holds nothing open. */
    public void onDestroy() {
    }

    private static String read(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        return new String(bytes, "ISO-8859-1");
    }
}
