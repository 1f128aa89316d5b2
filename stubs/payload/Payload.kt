// Stand-in for the premium library's splash payload (it carries nothing here).
package payload

class Payload
