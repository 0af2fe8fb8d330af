package app.main.core;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.Fenrotor.FreeRobloxSkin.R;
import com.Fenrotor.FreeRobloxSkin.Scratch_Splash_Screen;

/**
 * Tells the user that the config could not be loaded and offers Try Again, which fetches it anew.
 */
public class ConfigErrorListener implements Response.ErrorListener {

    public final Scratch_Splash_Screen activity;

    public ConfigErrorListener(Scratch_Splash_Screen activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        showRetryDialog("could not load the app settings, please try again");
    }

    /**
     * Shows the message in the scratchdialog layout; its Try Again button closes the dialog and
     * calls fetchConfig() again.
     */
    public void showRetryDialog(String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.scratchdialog);
        dialog.getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.TRANSPARENT));

        final Button savemoney=(Button)dialog.findViewById(R.id.savemoney);
        savemoney.setText("Try Again");
        TextView msg=(TextView)dialog.findViewById(R.id.msg);
        msg.setText(message);
        dialog.show();
        savemoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.fetchConfig();

            }
        });
    }
}
