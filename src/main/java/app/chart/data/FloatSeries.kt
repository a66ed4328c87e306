package app.chart.data

// Holds a series of float values; the name passed in is not kept
class FloatSeries(name: String, @JvmField val values: FloatArray)
