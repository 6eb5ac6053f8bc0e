/*
 * Schedules VigiaDeUpdate through WorkManager as one unique periodic job named vigia-de-update.
 * The job runs every 12 hours, only while a network is connected, and gets the manifest URL as
 * input data.
 */
package push

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import br.com.seldevex.openchatge.VigiaDeUpdate
import java.util.concurrent.TimeUnit

/// O companion da VigiaDeUpdate: agenda a vigia, com rede, a cada 12 horas.
class UpdateCompanion {
    /**
     * agendar keeps no state of its own: each call builds a fresh request, and WorkManager, not
     * this class, holds the schedule.
     */
    fun agendar(context: Context, urlManifesto: String) {
        val pedido = PeriodicWorkRequest.Builder(VigiaDeUpdate::class.java, 12, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(Data.Builder().putString(VigiaDeUpdate.URL_MANIFESTO, urlManifesto).build())
            .build()
        // UPDATE mantém a vigia já agendada e só troca a URL, sem reiniciar o intervalo.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork("vigia-de-update", ExistingPeriodicWorkPolicy.UPDATE, pedido)
    }
}
