% Six models with "all". The first split is on a ; b ; c, or with "min" on the smaller d ; e.
true -> a ; b ; c.
true -> d ; e.
