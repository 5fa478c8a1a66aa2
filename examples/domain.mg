% dom atoms are taken after units and case splits. With "all": SAT, 2 models, 2 failed branches.
true -> dom(a), dom(b).
dom(X) -> p(X) ; q(X).
p(X), q(Y) -> false.
