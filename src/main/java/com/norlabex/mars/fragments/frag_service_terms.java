/*
 * Fragment that shows the service terms PDF bundled in the app's assets. onViewCreated sets the
 * activity's title text, installs this fragment's toolbar as the support action bar, and picks the
 * PDF from the locale tag in string s_37. The viewer renders from page 0 with annotations and
 * antialiasing, a vertical layout, swipe off, double-tap on, and 5 dp between pages.
 */
package com.norlabex.mars.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.norlabex.mars.R;

public class frag_service_terms extends BaseFragment {

  public Toolbar toolbar;

  public PDFView pdfView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
	// Inflate the layout for this fragment
	return inflater.inflate(R.layout.frag_profile_pdf, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	toolbar = (Toolbar) view.findViewById(R.id.toolbar);
	// The title view is looked up in the activity rather than in this fragment's view, and is
	// skipped when the activity has none.
	TextView title = requireActivity().findViewById(R.id.text_title);
	if (title != null) title.setText(getString(R.string.s_36));
	((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
	pdfView = (PDFView)view.findViewById(R.id.pdfView);
	String pdfname = getString(R.string.s_37);
	// Each tag maps to one file. "ko_KR" loads UserGuide/Service_terms_V6_ko.pdf, while pt_BR and
	// any unlisted tag fall back to the English file.
	switch (pdfname) {
	  case "en_US":
		pdfname = "Service_terms_V6_en";
		break;
	  case "ko_KR":
		pdfname = "Service_terms_V6_ko";
		break;
	  case "zh_CN":
		pdfname = "Service_terms_V6_zh_cn";
		break;
	  case "zh_TW":
		pdfname = "Service_terms_V6_zh_tw";
		break;
	  case "ja_JP":
		pdfname = "Service_terms_V6_jp";
		break;
	  case "pt_BR":
	  default:
		pdfname = "Service_terms_V6_en";
		break;
	}
	pdfView.fromAsset(String.format("UserGuide/%s.pdf", pdfname))
			.enableAnnotationRendering(true)
			.enableSwipe(false)
			.enableDoubletap(true)
			.defaultPage(0)
			.swipeHorizontal(false)
			.password(null)
			.scrollHandle(null)
			.enableAntialiasing(true)
			.spacing(5) // in dp
			.load();
}
}
