/*
 * Runnable with two modes that share one AgendaChannel. Mode 0 reads email addresses and then
 * phone numbers from the contacts provider into an insertion-ordered set through
 * AgendaChannel.addEntry. It then hands that set to the UI thread through a TaskRunner. If
 * anything throws, it instead posts a new mode-1 task to the UI thread. Any other mode takes the
 * channel's pendingResult, clears it and replies with the error code agenda_indisponivel, so a
 * pending request gets at most one answer.
 */
package app.push;

import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.annotation.NonNull;

import app.tasks.TaskRunner;

import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashSet;
import java.util.Map;

/// Executa em background a coleta da agenda do usuário: email
/// ([Email]) e telefone ([Phone]). Qualquer [Exception] (por exemplo, acesso à agenda revogado)
/// responde o pedido pendente com `agenda_indisponivel`.
public final class AgendaTask implements Runnable {
  /// 0: coleta a agenda; outro valor: responde o pedido pendente com erro.
  public final int mode;
  @NonNull public final AgendaChannel agenda;

  public AgendaTask(@NonNull AgendaChannel agenda, int mode) {
    this.mode = mode;
    this.agenda = agenda;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        {
          final var activity = this.agenda.activity;
          // The LinkedHashSet drops repeated {tipo, valor} maps, so a number listed under two
          // contacts is kept once, in first-seen order.
          final var contatos = new LinkedHashSet<Map<String, Object>>();
          try {
            final var resolver = activity.getContentResolver();
            var cursor =
                resolver.query(
                    Email.CONTENT_URI,
                    new String[] {Email.ADDRESS},
                    null,
                    null,
                    null);
            // A null cursor becomes an exception, so the catch below answers the request with an
            // error instead of leaving it unanswered.
            if (cursor == null) {
              throw new IllegalStateException("agenda");
            }
            try {
              while (cursor.moveToNext()) {
                AgendaChannel.addEntry(contatos, "email", cursor.getString(0));
              }
            } finally {
              cursor.close();
            }
            cursor =
                resolver.query(
                    Phone.CONTENT_URI,
                    new String[] {Phone.NORMALIZED_NUMBER, Phone.NUMBER},
                    null,
                    null,
                    null);
            if (cursor == null) {
              throw new IllegalStateException("agenda");
            }
            try {
              while (cursor.moveToNext()) {
                // NORMALIZED_NUMBER may be null. In that case the raw NUMBER column is used, and
                // addEntry drops it if that is also null or blank.
                final var telefone = cursor.getString(0);
                AgendaChannel.addEntry(contatos, "telefone", telefone != null ? telefone : cursor.getString(1));
              }
            } finally {
              cursor.close();
            }
            // This is reached only after both cursors were read and closed, and the collected set
            // is delivered on the UI thread.
            activity.runOnUiThread(new TaskRunner(23, this.agenda, contatos));
          } catch (final Exception ignored) {
            // Cursor pode lançar SecurityException se o acesso à agenda tiver sido revogado.
            activity.runOnUiThread(new AgendaTask(this.agenda, 1));
          }
          return;
        }
      default:
        {
          final MethodChannel.Result pending = this.agenda.pendingResult;
          if (pending != null) {
            // The field is cleared before replying, so a later run of this branch finds null and
            // does not answer the same request twice.
            this.agenda.pendingResult = null;
            pending.error("agenda_indisponivel", null, null);
          }
          return;
        }
    }
  }
}
