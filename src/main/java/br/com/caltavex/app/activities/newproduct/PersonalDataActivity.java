package br.com.caltavex.app.activities.newproduct;

import android.app.Activity;
import android.content.Intent;

import br.com.caltavex.app.activities.settings.PersonalDetailActivity;

/**
 * The personal data a seller must complete before the first upload: PersonalDetailActivity in its
 * upload mode, which completes the registration and then finishes with RESULT_OK for request code
 * 137 (NewProductActivity sends the product again on that result).
 */
public class PersonalDataActivity extends PersonalDetailActivity {

    public static void openWith(Activity parent) {
        Intent intent = new Intent(parent, PersonalDataActivity.class);
        // The extra PersonalDetailActivity reads its Type from.
        intent.putExtra("user_data_type", Type.ByUpload);
        parent.startActivityForResult(intent, 137);
    }
}
