package results

// A ready video animation's result: the clock colour to show it with (null: the stored one).
class VideoResult(val textColor: Int?)
