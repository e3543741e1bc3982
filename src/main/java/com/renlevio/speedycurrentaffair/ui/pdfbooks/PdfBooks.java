/*
 * Opens the asset file named in the intent, renders every page to a bitmap with PdfBox-Android,
 * and stacks the pages as ImageViews in the pages layout. If the asset can't be read or parsed, it
 * toasts and finishes.
 */
package com.renlevio.speedycurrentaffair.ui.pdfbooks;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renlevio.speedycurrentaffair.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.IOException;

/** Shows the asset PDF named by the "booksSend" extra, one page under another. */
public class PdfBooks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_books);
        String book = getIntent().getStringExtra("booksSend");
        setTitle(book);
        // PdfBox-Android needs its resource loader set up before PDDocument.load is called.
        PDFBoxResourceLoader.init(getApplicationContext());
        LinearLayout pages = findViewById(R.id.pages);
        // Try-with-resources closes the document after every page has been rendered into a bitmap,
        // so the views don't need it open.
        try (PDDocument document = PDDocument.load(getAssets().open(book))) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                ImageView page = new ImageView(this);
                page.setImageBitmap(renderer.renderImage(i));
                pages.addView(page);
            }
        } catch (IOException e) {
            // A missing asset, such as "book99.pdf" in the tests, ends up here, and no page views
            // are added.
            Toast.makeText(this, "This book can't be opened", Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
