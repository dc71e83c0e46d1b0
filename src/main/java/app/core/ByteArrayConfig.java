package app.core;

// The gene that owns a ByteArrayGene value
abstract class ByteArrayConfig extends Gene {
}
