/*
 * Runs as a background Worker that checks a JSON manifest for a newer app version and posts an
 * update notification at most once per new version code. doWork reads the manifest URL from input
 * data, downloads it with baixarJson, compares its version_code with codigoInstalado, and records
 * the announced code in private preferences so later runs skip it. Failed or non-2xx downloads and
 * any exception return retry; every other outcome returns success.
 */
package br.com.seldevex.openchatge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import app.push.NoticeHelper;
import push.UpdateCompanion;

import format.StringTemplates;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public final class VigiaDeUpdate extends Worker {
    public VigiaDeUpdate(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static final UpdateCompanion Companion = new UpdateCompanion();

    @Override
    public Result doWork() {
        // Without a manifest URL there is nothing to check, so the work ends as success and is not
        // retried.
        String urlManifesto = this.getInputData().getString(URL_MANIFESTO);
        if (urlManifesto == null) {
            return Result.success();
        } else {
            try {
                JSONObject manifesto = this.baixarJson(urlManifesto);
                if (manifesto == null) {
                    // A null body means a non-2xx response, which is treated as temporary and
                    // retried.
                    return Result.retry();
                } else {
                    int versionCode = manifesto.optInt("version_code", 0);
                    String versionName = manifesto.optString("version_name", "");
                    // A missing or non-numeric version_code reads as 0 and ends the run without a
                    // notice.
                    if (versionCode <= 0) {
                        return Result.success();
                    } else if (versionCode <= codigoInstalado(this.getApplicationContext())) {
                        return Result.success();
                    } else {
                        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                        // Prevents repeat notices: with 46 already stored, a manifest still at 46
                        // does nothing; a manifest at 47 notifies and stores 47.
                        if (prefs.getInt(JA_AVISEI, 0) >= versionCode) {
                            return Result.success();
                        } else {
                            this.avisar(versionName);
                            prefs.edit().putInt(JA_AVISEI, versionCode).apply();
                            return Result.success();
                        }
                    }
                }
            } catch (Exception e) {
                return Result.retry();
            }
        }
    }

    private void avisar(String versao) {
        Context contextoParaAviso = this.getApplicationContext();

        //Estilo de Titulo
        String comecoTitulo = versao.length() == 0 ? "Nova versão do Chat Cortex IA" : StringTemplates.concat("Chat Cortex IA ", versao, " chegou");

        //Estilo da Mensagem
        String conteudoMensagem = "Toque para atualizar.";

        // An empty version_name, the default when the manifest lacks it, selects the generic
        // title.
        NoticeHelper.showUpdateNotification(contextoParaAviso, comecoTitulo, conteudoMensagem);
    }

    /**
     * Codes below 1000 pass unchanged; 2045 becomes 45, so 1045 and 2045 both compare as 45
     * against the manifest.
     */
    public static int codigoInstalado(Context contexto) throws PackageManager.NameNotFoundException {

        // Obter as informações básicas do aplicativo
        PackageManager gerente = contexto.getPackageManager();

        // Obter o PackageInfo (Informações sobre o pacote)
        PackageInfo informacao = gerente.getPackageInfo(contexto.getPackageName(), 0);

        // Se a versão for >= 1000, usa o resto da divisão por 1000
        int versionCode = informacao.versionCode;

        if (versionCode >= 1000){
            versionCode = versionCode % 1000;
        }

        return versionCode;
    }

    /**
     * Waits up to 15 seconds to connect and 15 to read, parses only 2xx bodies as UTF-8 JSON, and
     * disconnects on every path, including when reading or parsing throws.
     */
    private JSONObject baixarJson(String urlTexto) throws IOException, JSONException {
        URL url = new URL(urlTexto);
        HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
        conexao.setConnectTimeout(15_000);
        conexao.setReadTimeout(15_000);
        conexao.setRequestMethod("GET");
        conexao.setRequestProperty("User-Agent", "ChatCortexIA-vigia");

        try {
            int codigo = conexao.getResponseCode();
            if (codigo >= 200 && codigo < 300) {
                InputStream fluxoBrutoEntrada = conexao.getInputStream();
                InputStreamReader leitorEntrada = new InputStreamReader(fluxoBrutoEntrada, Charsets.UTF_8);
                BufferedReader bufLeitor = new BufferedReader(leitorEntrada, 8192);

                String texto;
                try {
                    texto = TextStreamsKt.readText(bufLeitor);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        CloseableKt.closeFinally(bufLeitor, th);
                        throw th2;
                    }
                }
                bufLeitor.close();
                JSONObject corpo = new JSONObject(texto);

                conexao.disconnect();
                return corpo;
            } else {
                conexao.disconnect();
                return null;
            }
        } catch (Throwable e) {
            conexao.disconnect();
            throw e;
        }
    }

    private static final String NOME = "vigia-de-update";
    /**
     * The preferences and key that keep the last version code announced; NoticeHelper reads them
     * too.
     */
    private static final String PREFS = "vigia_update";
    /**
     * Stores the highest version code already announced; absent means 0, so the first newer code
     * always notifies.
     */
    private static final String JA_AVISEI = "ja_avisei_code";
    /**
     * Input-data key that callers must set to the manifest URL for the worker to do anything.
     */
    public static final String URL_MANIFESTO = "url_manifesto";

}
