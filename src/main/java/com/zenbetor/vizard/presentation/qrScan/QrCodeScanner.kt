package com.zenbetor.vizard.presentation.qrScan

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

/**
 * Scans one QR code with the camera preview of [previewView] (ZXing's barcode view) while the
 * owner's lifecycle is resumed; [start] waits for the next code. The decoded text, or the reason no
 * text could be read, goes to the listener.
 */
class QrCodeScanner(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val previewView: BarcodeView,
    private val listener: Listener
) : LifecycleObserver {

    interface Listener {
        fun onQrCodeScanned(result: String)
        fun onError(throwable: Throwable)
    }

    /** The same callbacks under the names the SRC Lite scanner uses. */
    interface Callback : Listener {
        fun onCodeScanned(result: String)
        override fun onQrCodeScanned(result: String) = onCodeScanned(result)
    }

    class QrCodeScanFailureException(message: String) : Exception(message)

    private val callback = BarcodeCallback { result: BarcodeResult ->
        val text = result.text
        if (text.isNullOrEmpty()) {
            listener.onError(QrCodeScanFailureException("QR code holds no text"))
        } else {
            listener.onQrCodeScanned(text)
        }
    }

    init {
        previewView.decoderFactory = DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE))
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun start() {
        previewView.decodeSingle(callback)
    }

    fun setTorchEnabled(enabled: Boolean) {
        previewView.setTorch(enabled)
    }

    fun setFlashlight(enabled: Boolean) = setTorchEnabled(enabled)

    fun enableFlashlight(enabled: Boolean) = setTorchEnabled(enabled)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        previewView.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        previewView.pause()
    }
}
