package app.core;

// The gene that owns a IntBytesGene value
abstract class IntBytesConfig extends Gene {
}
