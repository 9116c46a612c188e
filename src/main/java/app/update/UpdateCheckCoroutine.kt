/*
 * Checks for a newer build. It reads the installed version code, probes each candidate domain and
 * fetches that domain's signed update config. It then compares the highest version code found with
 * the installed one. Any thrown exception becomes an ErrorState with its message.
 */
package app.update

import android.os.Build
import net.alveto.RequestSigner

internal suspend fun UpdateConfigClient.updateCheckCoroutine(): UpdateResult {
    return runCatching {
        val pm = context.packageManager
        // Tiramisu and later use the PackageInfoFlags overload, and older releases use the
        // int-flag form.
        val currentPackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.getPackageInfo(context.packageName, android.content.pm.PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            pm.getPackageInfo(context.packageName, 0)
        }
        val currentVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            currentPackageInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            currentPackageInfo.versionCode.toLong()
        }
        // A domain that fails the probe or throws while fetching is dropped rather than failing
        // the whole check.
        val candidates = domainRepository.collectCandidateDomains().mapNotNull { raw ->
            try {
                if (!domainRepository.probeSite(raw)) return@mapNotNull null
                val apiBaseUrl = DomainRepository.toApiBaseUrl(raw)
                val configUrl = apiBaseUrl.trimEnd('/') + "/app/update.json"
                fetchConfig(RequestSigner.signUrl(context, "GET", configUrl, ""), apiBaseUrl)
            } catch (e: Exception) {
                null
            }
        }
        // If no domain gives a config, the result is no_valid_update_source.
        val info = candidates.maxByOrNull { it.versionCode }
            ?: return@runCatching ErrorState("no_valid_update_source")
        if (info.versionCode > currentVersionCode) {
            AvailableUpdate(info)
        } else {
            NoUpdate.INSTANCE
        }
    }.getOrElse {
        ErrorState(it.message ?: "update_check_failed")
    }
}
