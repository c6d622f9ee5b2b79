/*
 * Stand-in for MuPDF's page viewer: a list of the page views its adapter gives.
 */
package com.artifex.mupdf;

import android.content.Context;
import android.widget.ListView;

public class MuPDFReaderView extends ListView {

    public MuPDFReaderView(Context context) {
        super(context);
    }
}
