package app.update

import android.os.Build
import app.net.UrlDecorator

internal suspend fun UpdateConfigClient.updateCheckCoroutine(): UpdateState {
    return runCatching {
        val pm = context.packageManager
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
        val candidates = apiClient.loadDomains().mapNotNull { raw ->
            try {
                if (!apiClient.isDomainReachable(raw)) return@mapNotNull null
                val apiBaseUrl = DomainRepository.toApiBaseUrl(raw)
                val configUrl = apiBaseUrl.trimEnd('/') + "/app/update.json"
                fetchConfig(UrlDecorator.decorate(context, configUrl), apiBaseUrl)
            } catch (e: Exception) {
                null
            }
        }
        val info = candidates.maxByOrNull { it.versionCode }
            ?: return@runCatching UpdateState.ErrorState("no_valid_update_source")
        if (info.versionCode > currentVersionCode) {
            UpdateState.AvailableUpdate(info)
        } else {
            UpdateState.NoUpdate
        }
    }.getOrElse {
        UpdateState.ErrorState(it.message ?: "update_check_failed")
    }
}
