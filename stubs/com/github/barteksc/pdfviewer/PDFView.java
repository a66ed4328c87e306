// Stand-in for android-pdf-viewer's PDFView (served, but its pdfium renderer is native Android code
// that can't run on this JVM): opens the named asset, checks that it is a PDF and counts its pages,
// then draws one blank framed sheet per page with its number; the page content isn't rendered.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    /**
     * Pages are counted by matching this in the raw bytes, so pages kept inside compressed object
     * streams are missed, unlike pdfium, which counts those too.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private int spacingDp;
    private boolean recycled = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** True before a document is loaded and after loading one failed. */
    public boolean isRecycled() {
        return recycled;
    }

    private void load(String assetName, int defaultPage, int spacing) {
        // This runs on the calling thread, so getPageCount is already set when load() returns; the
        // library decodes in the background and fills it in later.
        try (InputStream in = getContext().getAssets().open(assetName)) {
            String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) throw new IOException(assetName + " is not a PDF document");
            int pages = 0;
            for (Matcher m = PAGE.matcher(text); m.find(); ) pages++;
            if (pages == 0) throw new IOException(assetName + " has no pages");
            pageCount = pages;
            currentPage = Math.max(0, Math.min(defaultPage, pages - 1));
            spacingDp = spacing;
            recycled = false;
        } catch (IOException e) {
            Log.e("PDFView", "load pdf error", e);
            pageCount = 0;
            recycled = true;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recycled) return;
        float density = getResources().getDisplayMetrics().density;
        // Every sheet gets a fixed letter ratio and drawing always starts at page 0 without
        // scrolling; the library sizes each page from the document and opens at defaultPage.
        float gap = spacingDp * density, width = getWidth(), height = width * 11f / 8.5f;
        for (int i = 0; i < pageCount; i++) {
            float top = i * (height + gap);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, top, width, top + height, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(0, top, width, top + height, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText((i + 1) + " / " + pageCount, 16 * density, top + 24 * density, paint);
        }
    }

    /** Options of one load; only the start page and the spacing change what is shown here. */
    public class Configurator {
        private final String assetName;
        private int defaultPage;
        private int spacing;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator spacing(int spacingDp) {
            spacing = spacingDp;
            return this;
        }

        public void load() {
            PDFView.this.load(assetName, defaultPage, spacing);
        }
    }
}
