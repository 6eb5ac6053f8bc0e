package app.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.seldevex.openchatge.MainActivity;

import app.channel.NativeCallbackHandler;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import diagnostics.AppLogger;
import text.StringUtils;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/// Canal nativo `openchat.ge/agenda`: lê a agenda do aparelho ([android.provider.ContactsContract])
/// e devolve a lista `{tipo: email|telefone, valor}`.
///
/// A leitura da agenda não trava a UI — roda numa thread dedicada.
public final class AgendaChannel {
  /// Activity que hospeda o canal.
  @NonNull public final MainActivity activity;

  /**
   * The channel name must match the one used on the Dart side.
   */
  @NonNull public final MethodChannel channel;

  /// Thread única dedicada à leitura da agenda.
  @NonNull public final ExecutorService executor;

  /// Pedido aguardando a leitura da agenda.
  @Nullable public MethodChannel.Result pendingResult;

  public AgendaChannel(@NonNull MainActivity activity, @NonNull FlutterEngine engine) {
    this.activity = activity;
    this.channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "openchat.ge/agenda");
    // A single thread means agenda reads run one at a time, never concurrently.
    this.executor = Executors.newSingleThreadExecutor();
    // The handler is registered last, so every field is set before a call can arrive.
    this.channel.setMethodCallHandler(new NativeCallbackHandler(7, this));
  }

  /// Adiciona um contato ao conjunto, descartando valores nulos, em branco ou com mais de 254
  /// caracteres; acima de 5000 contatos a checagem falha.
  public static void addEntry(
      @NonNull LinkedHashSet<Map<String, Object>> set,
      @NonNull String tipo,
      @Nullable String valor) {
    // Null, blank, and values over 254 characters are skipped silently, so a 255-character email
    // never reaches the set.
    if (valor != null && !StringUtils.isBlank(valor) && valor.length() <= 254) {
      set.add(MapsKt.mapOf(
          new Pair("tipo", tipo),
          new Pair("valor", valor)));
      // Size is checked after add, so a duplicate pair, which does not grow the set, never trips
      // it; the 5001st distinct pair does.
      if (set.size() > 5000) AppLogger.fail("Check failed.");
    }
  }
}
