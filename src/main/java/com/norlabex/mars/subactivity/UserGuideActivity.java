/*
 * Shows a bundled PDF user guide in the app's language. onCreate sets up a toolbar with a custom
 * title view and maps a locale string resource to a short language code. It then loads the
 * matching asset into the PDFView with fixed viewing options. A click on a frame in the layout
 * closes the screen through CloseClickListener.
 */
package com.norlabex.mars.subactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;

public class UserGuideActivity extends AppCompatActivity {
    public PDFView pdfView;
    static public final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131492903);
        final Toolbar toolbar = (Toolbar) this.findViewById(2131297683);
        this.setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            final ActionBar actionBar = this.getSupportActionBar();
            final String titleText = this.getString(2131952097);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setIcon(2131100601);
            // Enabling the custom view lets the inflated layout stand in for the default title,
            // which is hidden above; its text is the title string read earlier.
            actionBar.setDisplayShowCustomEnabled(true);
            @SuppressLint("WrongConstant") final LayoutInflater inflater = (LayoutInflater)this.getSystemService("layout_inflater");
            final View customView = inflater.inflate(2131492892, (ViewGroup) null);
            TextView titleTextView = (TextView)customView.findViewById(androidx.transition.R.id.action_bar_title);
            titleTextView.setText(titleText);
            actionBar.setCustomView(customView, new ActionBar.LayoutParams(-1, -2, 8388611));
        }

        @SuppressLint("WrongConstant") final LayoutInflater inflater2 = (LayoutInflater)this.getSystemService("layout_inflater");
        View adView = inflater2.inflate(2131493063, (ViewGroup) null, false);
        adView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        this.pdfView = (PDFView)this.findViewById(2131297412);
        int langFixed = -1;
        String lang = this.getString(2131952110);
        // Dereferencing lang makes a null string fail here with a NullPointerException, before the
        // string switch.
        lang.getClass();
        // Unlisted locales leave langFixed at -1, which the next switch sends to the English file.
        switch (lang) {
            case "de_DE":
                langFixed = 1;
                break;
            case "es_ES":
                langFixed = 2;
                break;
            case "fr_FR":
                langFixed = 3;
                break;
            case "id_ID":
                langFixed = 4;
                break;
            case "it_IT":
                langFixed = 5;
                break;
            case "ja_JP":
                langFixed = 6;
                break;
            case "ko_KR":
                langFixed = 7;
                break;
            case "th_TH":
                langFixed = 8;
                break;
            case "vi_VN":
                langFixed = 9;
                break;
            case "zh_CN":
                langFixed = 10;
                break;
            case "zh_TW":
                langFixed = 11;
                break;
        }
        String lang_options;
        // Most codes are the locale's language part, but Japanese maps to "jp", Vietnamese to
        // "vn", and the Chinese variants keep their region. For "ja_JP" the path becomes
        // UserGuide/R1_Instructions_V2_jp.pdf.
        switch (langFixed) {
            case 1:
                lang_options = "de";
                break;
            case 2:
                lang_options = "es";
                break;
            case 3:
                lang_options = "fr";
                break;
            case 4:
                lang_options = "id";
                break;
            case 5:
                lang_options = "it";
                break;
            case 6:
                lang_options = "jp";
                break;
            case 7:
                lang_options = "ko";
                break;
            case 8:
                lang_options = "th";
                break;
            case 9:
                lang_options = "vn";
                break;
            case 10:
                lang_options = "zh_cn";
                break;
            case 11:
                lang_options = "zh_tw";
                break;
            default:
                lang_options = "en";
        }

        // String.format places the prefixed name inside the folder path, so an asset with exactly
        // that name must exist under UserGuide for every code the switch can produce.
        PDFView.Configurator pdf_ins = this.pdfView.fromAsset(String.format("UserGuide/%s.pdf", "R1_Instructions_V2_" + lang_options));
        // Configures vertical swiping and double-tap zoom, and opens on the first page.
        // Annotations, password and scroll handle are all off, with anti-aliasing on and no gap
        // between pages.
        pdf_ins.enableSwipe(true);
        pdf_ins.swipeHorizontal(false);
        pdf_ins.enableDoubletap(true);
        pdf_ins.defaultPage(0);
        pdf_ins.enableAnnotationRendering(false);
        pdf_ins.password(null);
        pdf_ins.scrollHandle(null);
        pdf_ins.enableAntialiasing(true);
        pdf_ins.spacing(0);

        // The options must be set before load, which starts rendering with them.
        pdf_ins.load();

        ((FrameLayout)this.findViewById(2131296394)).setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
