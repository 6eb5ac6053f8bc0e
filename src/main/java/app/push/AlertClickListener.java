package app.push;

import android.view.View;

import androidx.annotation.NonNull;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/// Toque na bolha abre a nota e avisa o lado Dart (`abrirAlerta`) com os IDs da sinapse e do
/// alerta.
public final class AlertClickListener implements View.OnClickListener {
  @NonNull public final OverlayBubble bolha;

  public AlertClickListener(@NonNull OverlayBubble bolha) {
    this.bolha = bolha;
  }

  @Override
  public void onClick(@NonNull View view) {
    final var overlayBubble = this.bolha;
    // The note is opened before Dart is notified.
    overlayBubble.openNote();
    overlayBubble.channel.invokeMethod(
        "abrirAlerta",
        MapsKt.mapOf(
            new Pair("sinapseId", overlayBubble.noteId),
            new Pair("alertaId", overlayBubble.alertId)));
  }
}
