// Stand-in for the premium library's purchase event (billing cannot be had): what a purchase flow reports.
// No purchase can be made here, so the library sends none.
package billing

class BillingEvent
