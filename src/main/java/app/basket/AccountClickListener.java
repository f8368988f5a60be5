/*
 * Handles a tap on the account entry of MyInfoFragment by checking the stored userId. A user
 * without one is sent to the Login screen. A logged-in user gets a custom confirmation dialog: its
 * positive button logs out through DialogClickListener case 0, and its negative button only closes
 * it through DismissClickListener.
 */
package app.basket;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albelio.ixrafen.R;
import com.albelio.ixrafen.Registiration.Login;

public final class AccountClickListener implements View.OnClickListener {
   public final MyInfoFragment fragment;

   public AccountClickListener(MyInfoFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int userId = this.fragment.context.getSharedPreferences("IxraFen", Context.MODE_PRIVATE).getInt("userId", -1);
      // Both 0 and the -1 default for a missing key count as logged out.
      if (userId <= 0) {
         Intent intent = new Intent(this.fragment.context, Login.class);
         this.fragment.startActivity(intent);
      } else {
         androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.fragment.context);
         LayoutInflater inflater = this.fragment.getLayoutInflater();
         View dialogView = inflater.inflate(R.layout.custom_alert_dialog, null);
         builder.setView(dialogView);
         TextView positiveButton = (TextView) dialogView.findViewById(R.id.positive_button);
         TextView negativeButton = (TextView) dialogView.findViewById(R.id.negative_button);
         TextView reminderTextView = dialogView.findViewById(R.id.reminder_textView);
         androidx.appcompat.app.AlertDialog dialog = builder.create();
         // The buttons belong to the inflated view the dialog holds, so listeners attached after
         // show still take effect.
         dialog.show();
         positiveButton.setOnClickListener(new DialogClickListener(this, dialog, 0));
         negativeButton.setOnClickListener(new DismissClickListener(dialog));
      }

   }
}
