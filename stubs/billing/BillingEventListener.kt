// Stand-in for the premium library's purchase callback: a screen that implements it hears of purchase events.
package billing

interface BillingEventListener {
    fun onBillingEvent(event: BillingEvent)
}
