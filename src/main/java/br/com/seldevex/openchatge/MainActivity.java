/*
 * Hosts a Flutter engine and bridges its Dart side to native features through method channels that
 * configureFlutterEngine registers once per engine. Handler objects created there are kept in
 * fields, and a few channels are also published in static fields (LigacaoVozService.channel,
 * PushNotifications.flutterChannel) that other code uses to call back into Dart. The resume, pause
 * and destroy callbacks keep that shared state in step: PushNotifications.flutterActive follows
 * foreground state, the overlay bubble hides while visible, and teardown fails any pending Dart
 * results. Activity results and permission answers finish requests that the vault, contacts and
 * voice handlers left pending, and two helpers export local files by sharing or saving them to
 * public storage.
 */
package br.com.seldevex.openchatge;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.channel.CallbackAdapter;
import app.channel.NativeCallbackHandler;

import initializers.IndexedInitializer;

import diagnostics.AppLogger;

import app.push.AgendaChannel;
import app.push.AgendaTask;
import app.push.ChannelCallHandler;
import app.push.NoticeHelper;
import app.push.OverlayBubble;
import app.push.PushNotifications;
import app.push.VaultStorage;
import app.push.VoiceCallHandler;

import text.StringUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.FilesKt;
import kotlin.text.StringsKt;

public final class MainActivity extends io.flutter.embedding.android.FlutterActivity {
    public static final int MARKER;

    static {
        MARKER = 0;
    }

    /**
     * These names are registered on the engine's binary messenger in configureFlutterEngine; the
     * Dart side must use the identical string to reach each handler.
     */
    public final String abrirAplicativoChannelName = "openchat.ge/abrir_aplicativo";
    public final String instaladorChannelName = "openchat.ge/instalador";
    public final String deepLinksChannelName = "openchat.ge/deep_links";
    public final String notificacoesChannelName = "openchat.ge/notificacoes";

    public final String midiasChannelName = "openchat.ge/midias";
    /**
     * Holds the link from the launch intent, replaced in onNewIntent only when
     * PushNotifications.isCurrentSession accepts the new intent; deepLinkIntent keeps a copy of
     * that same intent.
     */
    public String deepLink;
    public android.content.Intent deepLinkIntent;
    /**
     * Null until configureFlutterEngine runs; onNewIntent still stores a link while it is null but
     * cannot notify Dart.
     */
    public io.flutter.plugin.common.MethodChannel deepLinkChannel;
    /**
     * These three handlers are created in configureFlutterEngine and nulled in onDestroy, so every
     * lifecycle method null-checks them first.
     */
    public OverlayBubble bolhaController;
    public AgendaChannel agendaHandler;
    public VoiceCallHandler voiceHandler;
    /**
     * Built on the first getValue call; onActivityResult calls it before testing the request code,
     * so any activity result creates the instance.
     */
    public final Lazy vault = LazyKt.lazy(new IndexedInitializer(12, this));
    public final String controleAparelhoChannelName = "openchat.ge/controle_aparelho";

    /**
     * Returns silently after a warning when the path is missing or is a directory; otherwise
     * offers the file to other apps through a content URI whose authority is the package name plus
     * ".fileprovider".
     */
    public final void shareFile(String caminho, String nome, String mime) {
        java.io.File source = new java.io.File(caminho);
        if (!source.exists() || !source.isFile()) {
            AppLogger.warn("arquivo nao encontrado");
            return;
        }

        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for that provider.
        android.net.Uri contentUri = androidx.core.content.FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", source);
        android.content.Intent share = new android.content.Intent("android.intent.action.SEND");
        // A blank mime falls back to the generic binary type so the chooser still lists receivers.
        share.setType(StringUtils.isBlank(mime) ? "application/octet-stream" : mime);
        share.putExtra("android.intent.extra.STREAM", contentUri);
        share.putExtra("android.intent.extra.TITLE", nome);
        // The grant gives the receiving app read access to the content URI; without it the target
        // cannot open the stream.
        share.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);

        android.content.Intent chooser = android.content.Intent.createChooser(share, "Compartilhar arquivo");
        startActivity(chooser);
    }

    /**
     * Before API 33 posting notifications needs no runtime permission, so older devices always
     * report true.
     */
    public final boolean hasNotificationPermission() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns a human-readable location such as "Imagens/Cortex/name" or null on a missing source
     * or storage failure; on API 28 and lower without write permission it asks for it and throws
     * SecurityException so the caller retries after the grant. Unlike shareFile, mime must be
     * non-null here because it is lowercased.
     */
    public final String saveMediaToGallery(String caminho, String nome, String mime) throws java.io.IOException {
        java.io.File source = new java.io.File(caminho);
        if (!source.exists() || !source.isFile()) {
            AppLogger.warn("arquivo nao encontrado");
            return null;
        }

        java.util.regex.Pattern forbidden = java.util.regex.Pattern.compile("[^A-Za-z0-9._-]");
        // Every character outside letters, digits, dot, underscore and hyphen becomes an
        // underscore, e.g. "foto final(1).jpg" becomes "foto_final_1_.jpg".
        String safeName = forbidden.matcher(nome).replaceAll("_");
        java.util.Set<String> imageTypes = ArraysKt.toSet(new String[]{"image/jpeg", "image/png", "image/webp", "image/gif"});

        // Lowercasing with Locale.ROOT lets "IMAGE/PNG" match the set and avoids locale-specific
        // case rules; only these four image types count as images, any "video/" type as video,
        // everything else as a download.
        String mimeLower = mime.toLowerCase(java.util.Locale.ROOT);
        boolean imagem = imageTypes.contains(mimeLower);

        boolean video = StringsKt.startsWith(mimeLower, "video/", false);

        // Below API 29 the file is copied straight into a public directory; from API 29 on it goes
        // through MediaStore, which needs no storage permission for the app's own inserts.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Request code 4203 has no handler in onRequestPermissionsResult; the grant only
                // takes effect when the user repeats the action.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 4203);
                throw new SecurityException("autorize salvar arquivos e toque novamente");
            }

            // This branch tests only for images, so videos land in Downloads here rather than
            // Movies.
            String type = imagem ? android.os.Environment.DIRECTORY_PICTURES : android.os.Environment.DIRECTORY_DOWNLOADS;
            java.io.File folder = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(type), "Cortex");
            if (!folder.exists() && !folder.mkdirs()) {
                AppLogger.error("nao foi possivel criar Pictures/Cortex");
                return null;
            }

            java.io.File target = new java.io.File(folder, safeName);
            // With overwrite false, copyTo throws if a file of the same sanitized name already
            // exists in the folder.
            FilesKt.copyTo(source, target, false, ConstantsKt.DEFAULT_BUFFER_SIZE);

            String[] paths = new String[]{target.getAbsolutePath()};
            String[] mimes = new String[]{mime};
            // The scan registers the new file so gallery and file apps list it without waiting for
            // a system rescan.
            android.media.MediaScannerConnection.scanFile(this, paths, mimes, null);

            // The legacy branch reports "Imagens" or "Downloads", never "Filmes".
            return (imagem ? "Imagens" : "Downloads") + "/Cortex/" + safeName;
        }

        android.content.ContentValues values = new android.content.ContentValues();
        values.put("_display_name", safeName);
        values.put("mime_type", mime);

        String directory = imagem ? android.os.Environment.DIRECTORY_PICTURES : video ? android.os.Environment.DIRECTORY_MOVIES : android.os.Environment.DIRECTORY_DOWNLOADS;
        values.put("relative_path", directory + "/Cortex");
        // Marks the row pending so other apps cannot see a partly written file until is_pending is
        // reset after the copy.
        values.put("is_pending", 1);

        // The collection follows the same image, video, download choice as the relative path
        // above, so both always agree.
        android.net.Uri collection = imagem ? android.provider.MediaStore.Images.Media.getContentUri("external_primary") : video ? android.provider.MediaStore.Video.Media.getContentUri("external_primary") : android.provider.MediaStore.Downloads.getContentUri("external_primary");
        android.net.Uri item = getContentResolver().insert(collection, values);
        if (item == null) {
            AppLogger.error("MediaStore recusou o arquivo");
            return null;
        }

        try {
            java.io.OutputStream writer = getContentResolver().openOutputStream(item, "w");
            try {
                if (writer == null) {
                    throw new IllegalStateException("sem destino de escrita");
                }

                java.io.FileInputStream reader = new java.io.FileInputStream(source);
                try {
                    // On a copy failure the reader is closed with the error attached as suppressed
                    // and the error rethrown; on success it is closed explicitly below, and the
                    // writer block follows the same pattern.
                    ByteStreamsKt.copyTo(reader, writer, ConstantsKt.DEFAULT_BUFFER_SIZE);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(reader, th);
                        throw th2;
                    }
                }
                reader.close();
            } catch (Throwable th3) {
                try {
                    throw th3;
                } catch (Throwable th4) {
                    CloseableKt.closeFinally(writer, th3);
                    throw th4;
                }
            }

            writer.close();
            // Clearing first makes the update touch only is_pending instead of rewriting name and
            // path.
            values.clear();
            values.put("is_pending", 0);
            getContentResolver().update(item, values, null, null);
        } catch (Exception e) {
            // Any failure during the write deletes the pending row so no empty or truncated entry
            // remains, then rethrows to the caller.
            getContentResolver().delete(item, null, null);
            throw e;
        }

        String category = imagem ? "Imagens" : video ? "Filmes" : "Downloads";
        return category + "/Cortex/" + safeName;
    }

    @Override
    public final void configureFlutterEngine(io.flutter.embedding.engine.FlutterEngine engine) {
        // Calling getClass on the engine throws NullPointerException right away if it is null.
        engine.getClass();
        super.configureFlutterEngine(engine);

        agendaHandler = new AgendaChannel(this, engine);
        VoiceCallHandler voice = new VoiceCallHandler(this, engine);
        // Published statically so LigacaoVozService can reach Dart; onDestroy clears it only while
        // it still points at this channel.
        LigacaoVozService.channel = voice.channel;
        voice.channel.setMethodCallHandler(new NativeCallbackHandler(9, voice));
        voiceHandler = voice;

        NoticeHelper.createNotificationChannels(this);
        // Reads the link from the launch intent; a copy is kept so later setIntent calls do not
        // alter what was captured.
        deepLink = NoticeHelper.extractDeepLink(this, getIntent());
        android.content.Intent intent = getIntent();
        deepLinkIntent = intent != null ? new android.content.Intent(intent) : null;
        NoticeHelper.refreshUpdateNotice(this);

        PushNotifications.createNotificationChannels(this);
        io.flutter.plugin.common.MethodChannel bolhaChannel = new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "cortex/sinapse_bolha");
        bolhaController = new OverlayBubble(this, bolhaChannel);

        // The bubble controller answers its own channel and is also shown and hidden by onPause
        // and onResume.
        bolhaChannel.setMethodCallHandler(new NativeCallbackHandler(8, bolhaController));

        io.flutter.plugin.common.MethodChannel methodChannel = new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "openchat.ge/push");

        methodChannel.setMethodCallHandler(new ChannelCallHandler(this, 6));
        // Push code calls into Dart through this static field until onDestroy nulls it.
        PushNotifications.flutterChannel = methodChannel;
        io.flutter.plugin.common.MethodChannel deepLinkMethodChannel = new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor().getBinaryMessenger(), deepLinksChannelName);

        deepLinkMethodChannel.setMethodCallHandler(new ChannelCallHandler(this, 7));
        // Kept so onNewIntent can push links to Dart while the activity lives.
        deepLinkChannel = deepLinkMethodChannel;
        // The remaining channels keep no field reference; each handler is chosen by its index and
        // serves until the engine's messenger drops it.
        new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "cortex/fuso").setMethodCallHandler(new CallbackAdapter(21));
        new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "br.com.seldevex.openchatge/cofre").setMethodCallHandler(new ChannelCallHandler(this, 0));
        new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor().getBinaryMessenger(), notificacoesChannelName).setMethodCallHandler(new ChannelCallHandler(this, 1));
        new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor().getBinaryMessenger(), abrirAplicativoChannelName).setMethodCallHandler(new ChannelCallHandler(this, 2));
        new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor().getBinaryMessenger(), controleAparelhoChannelName).setMethodCallHandler(new ChannelCallHandler(this, 3));
        new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor().getBinaryMessenger(), midiasChannelName).setMethodCallHandler(new ChannelCallHandler(this, 4));
        new io.flutter.plugin.common.MethodChannel(engine.getDartExecutor().getBinaryMessenger(), instaladorChannelName).setMethodCallHandler(new ChannelCallHandler(this, 5));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        VaultStorage helper = (VaultStorage) vault.getValue();
        android.content.Context context = helper.activity;
        // Only request code 7141 belongs to the vault folder picker; every other code goes to the
        // superclass.
        if (requestCode != 7141) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            io.flutter.plugin.common.MethodChannel.Result pending = helper.pendingResult;
            if (pending != null) {
                // Cleared before answering so a repeated result for this code does nothing, since
                // a Flutter Result may be replied to only once.
                helper.pendingResult = null;
                android.net.Uri treeUri = data != null ? data.getData() : null;
                // A cancel or an empty intent answers success with null, not an error.
                if (resultCode == RESULT_OK && treeUri != null) {
                    try {
                        // Asks for persistent read and write access; if this is refused the
                        // URI is still returned for the current session.
                        context.getContentResolver().takePersistableUriPermission(treeUri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } catch (SecurityException e) {
                        // sem permissão persistente, segue com a URI recebida
                    }

                    // The tree URI is turned into the document URI of the picked folder itself,
                    // which can be queried for its display name.
                    android.net.Uri folderUri = android.provider.DocumentsContract.buildDocumentUriUsingTree(treeUri, android.provider.DocumentsContract.getTreeDocumentId(treeUri));
                    Pair uriPair = new Pair("uri", treeUri.toString());
                    String[] projection = new String[]{"_display_name"};
                    android.database.Cursor cursor = context.getContentResolver().query(folderUri, projection, null, null, null);
                    String label = null;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                label = cursor.getString(0);
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CloseableKt.closeFinally(cursor, th);
                            }
                        }
                        cursor.close();
                    }
                    // Falls back to a fixed label when the provider returns no row or a null name.
                    if (label == null) {label = "Cofre";}
                    Pair nomePair = new Pair("nome", label);
                    // Dart receives a map whose "uri" is the tree URI string, reusable later while
                    // the persistable grant holds, and whose "nome" is the folder label.
                    pending.success(MapsKt.mapOf(uriPair, nomePair));
                } else {
                    pending.success(null);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (agendaHandler != null) {
            AgendaChannel controller = agendaHandler;
            // The handler is detached first so no new contact call arrives while a pending one
            // fails with "agenda_encerrada"; shutdownNow then interrupts any running task.
            controller.channel.setMethodCallHandler(null);
            io.flutter.plugin.common.MethodChannel.Result errorResult = controller.pendingResult;
            if (errorResult != null) {
                controller.pendingResult = null;
                errorResult.error("agenda_encerrada", null, null);
            }
            controller.executor.shutdownNow();
        }

        agendaHandler = null;
        if (voiceHandler != null) {
            VoiceCallHandler voice = voiceHandler;

            io.flutter.plugin.common.MethodChannel.Result voicePendingResult = voice.pendingResult;
            if (voicePendingResult != null) {
                // A pending voice request fails with "voice_ended" before the pending id is
                // cleared and the service stopped.
                voicePendingResult.error("voice_ended", null, null);
            }

            voice.pendingResult = null;
            voice.pendingCallId = null;
            voice.stopVoiceService();
            io.flutter.plugin.common.MethodChannel serviceChannel = LigacaoVozService.channel;

            io.flutter.plugin.common.MethodChannel callBackChannel = voice.channel;
            // If a later configureFlutterEngine already replaced the static channel, the newer one
            // is left in place.
            if (serviceChannel == callBackChannel) {
                LigacaoVozService.channel = null;
            }
            callBackChannel.setMethodCallHandler(null);
        }

        voiceHandler = null;

        if (bolhaController != null) {
            OverlayBubble bolha = bolhaController;
            // The bubble is hidden and its handler detached so no Dart call reaches a destroyed
            // activity.
            bolha.hideBubble();
            bolha.channel.setMethodCallHandler(null);
        }
        bolhaController = null;

        // Cleared before super.onDestroy so push code stops treating Flutter as in the foreground
        // and stops calling into this activity's engine.
        PushNotifications.flutterActive = false;
        PushNotifications.flutterChannel = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(android.content.Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent.
        setIntent(intent);

        String url = NoticeHelper.extractDeepLink(this, intent);
        if (url != null && !StringUtils.isBlank(url)) {
            // A link is accepted only when PushNotifications.isCurrentSession approves the intent;
            // otherwise it is dropped and the stored link stays.
            if (PushNotifications.isCurrentSession(this, intent, false)) {
                deepLink = url;
                deepLinkIntent = new android.content.Intent(intent);
                io.flutter.plugin.common.MethodChannel channel = deepLinkChannel;
                if (channel != null) {
                    // Dart receives the raw link string as the argument of "onDeepLink".
                    channel.invokeMethod("onDeepLink", url);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        if (bolhaController != null) {
            OverlayBubble bolha = bolhaController;
            // Leaving the foreground lifts suppression and shows the overlay bubble; onResume
            // reverses both.
            bolha.suppressed = false;
            bolha.showBubble();
        }

        PushNotifications.flutterActive = false;
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissions.getClass();
        grantResults.getClass();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The contact permission is re-read with checkSelfPermission rather than from
        // grantResults; on grant the pending request continues as an AgendaTask on the handler's
        // executor, otherwise it fails with "agenda_sem_permissao".
        if (agendaHandler != null && requestCode == 4229) {
            AgendaChannel agenda = this.agendaHandler;
            io.flutter.plugin.common.MethodChannel.Result agendaResult = agenda.pendingResult;
            if (agendaResult != null) {
                if (ContextCompat.checkSelfPermission(agenda.activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    agenda.executor.execute(new AgendaTask(agenda, 0));
                } else {
                    io.flutter.plugin.common.MethodChannel.Result errorResult = agenda.pendingResult;
                    if (errorResult != null) {
                        agenda.pendingResult = null;
                        errorResult.error("agenda_sem_permissao", null, null);
                    }
                }
            }
        }

        // Microphone answers for code 2107 either start the voice service for the pending request
        // or fail it with "voice_microphone_denied" and clear its call id.
        if (voiceHandler != null && requestCode == 2107) {
            VoiceCallHandler voice = voiceHandler;

            io.flutter.plugin.common.MethodChannel.Result voiceResult = voice.pendingResult;
            if (voiceResult != null) {
                if (ContextCompat.checkSelfPermission(voice.activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                    voice.startVoiceService();
                } else {
                    voiceResult = voice.pendingResult;
                    if (voiceResult != null) {
                        voiceResult.error("voice_microphone_denied", null, null);
                    }

                    voice.pendingResult = null;
                    voice.pendingCallId = null;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        PushNotifications.flutterActive = true;
        // A voice request still pending at resume starts the service whenever the microphone
        // permission is granted by then, including a grant made while the activity was in the
        // background.
        if (voiceHandler != null && voiceHandler.pendingResult != null && ContextCompat.checkSelfPermission(voiceHandler.activity, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            voiceHandler.startVoiceService();
        }

        if (bolhaController != null) {
            OverlayBubble bolha = bolhaController;
            // While the activity is visible the bubble is suppressed and hidden.
            bolha.suppressed = true;
            bolha.hideBubble();
        }
    }

}
