package com.selneren.lib.ui.common;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * The base {@link FragmentActivity} of SelneRen apps: its options menu has About, which shows the
 * about dialog with the text of {@link #provideAboutTemplateResource()}.
 */
public abstract class BaseSelneRenActivity extends FragmentActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.itemAbout) {
            showAboutDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAboutDialog() {
        TextView tvAbout = (TextView) LayoutInflater.from(this).inflate(R.layout.dialog_about, null);
        tvAbout.setText(provideAboutTemplateResource());
        new AlertDialog.Builder(this).setTitle(R.string.title_about).setView(tvAbout).show();
    }

    /**
     * @return the string resource shown in the about dialog
     */
    protected int provideAboutTemplateResource() {
        return R.string.app_name;
    }
}
