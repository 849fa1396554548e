package m4

/** Answers of a dialog; each is optional. */
interface DialogListener {
    fun onConfirm() {}

    fun onCancel() {}

    fun onDismiss() {}
}
