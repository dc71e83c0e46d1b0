package app.core;

// The gene that owns a IntArrayBytesGene value
abstract class IntArrayBytesConfig extends Gene {
}
